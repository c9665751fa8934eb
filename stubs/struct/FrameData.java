// Stands in for the game's struct.FrameData: the world in one frame, or an empty frame.
package struct;

public class FrameData {
    private final CharacterData[] characters;
    private final int framesNumber, remainingTimeMilliseconds;

    public FrameData() {
        characters = null;
        framesNumber = -1;
        remainingTimeMilliseconds = 0;
    }

    /** The two characters are turned towards each other. */
    public FrameData(CharacterData p1, CharacterData p2, int framesNumber, int remainingTimeMilliseconds) {
        characters = new CharacterData[] {p1, p2};
        p1.face(p2);
        this.framesNumber = framesNumber;
        this.remainingTimeMilliseconds = remainingTimeMilliseconds;
    }

    public boolean getEmptyFlag() { return characters == null; }
    /** P1 for true. */
    public CharacterData getCharacter(boolean player) { return characters[player ? 0 : 1]; }
    public int getFramesNumber() { return framesNumber; }
    public int getRemainingTimeMilliseconds() { return remainingTimeMilliseconds; }

    public int getDistanceX() {
        return Math.abs(getCharacter(true).getCenterX() - getCharacter(false).getCenterX());
    }
}
