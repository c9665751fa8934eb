// Stands in for the game's enumerate.Action: the actions that this AI names.
package enumerate;

public enum Action {
    NEUTRAL, FORWARD_WALK, BACK_STEP, JUMP, FOR_JUMP, BACK_JUMP, AIR_GUARD, DOWN, RISE, CHANGE_DOWN, STAND_B,
    CROUCH_FB, AIR_UB, STAND_D_DF_FA, STAND_D_DF_FB, STAND_F_D_DFA, STAND_D_DB_BA, STAND_D_DB_BB, STAND_D_DF_FC
}
