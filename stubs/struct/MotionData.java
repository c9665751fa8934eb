// Stands in for the game's struct.MotionData: one row of the motion table in stubs/motion.txt.
package struct;

import enumerate.State;

public class MotionData {
    private final int frameNumber, speedX, speedY, attackSpeedX, attackSpeedY, attackStartUp, attackActive,
            attackHitDamage, attackType, attackStartAddEnergy, cancelAbleFrame;
    private final State state;
    private final HitArea attackHitArea;
    private final boolean attackDownProp;

    /** Columns as in the table's header: action frames state speedX speedY left right top bottom ... */
    public MotionData(String[] row) {
        int[] v = new int[row.length];
        for (int i = 3; i < row.length; i++) v[i] = Integer.parseInt(row[i]);
        frameNumber = Integer.parseInt(row[1]);
        state = State.valueOf(row[2]);
        speedX = v[3];
        speedY = v[4];
        attackHitArea = new HitArea(v[5], v[6], v[7], v[8]);
        attackSpeedX = v[9];
        attackSpeedY = v[10];
        attackStartUp = v[11];
        attackActive = v[12];
        attackHitDamage = v[13];
        attackType = v[14];
        attackStartAddEnergy = v[15];
        attackDownProp = v[16] != 0;
        cancelAbleFrame = v[17];
    }

    public int getFrameNumber() { return frameNumber; }
    public State getState() { return state; }
    public int getSpeedX() { return speedX; }
    public int getSpeedY() { return speedY; }
    public HitArea getAttackHitArea() { return attackHitArea; }
    public int getAttackSpeedX() { return attackSpeedX; }
    public int getAttackSpeedY() { return attackSpeedY; }
    public int getAttackStartUp() { return attackStartUp; }
    public int getAttackActive() { return attackActive; }
    public int getAttackHitDamage() { return attackHitDamage; }
    public int getAttackType() { return attackType; }
    public int getAttackStartAddEnergy() { return attackStartAddEnergy; }
    public boolean getAttackDownProp() { return attackDownProp; }
    public int getCancelAbleFrame() { return cancelAbleFrame; }
}
