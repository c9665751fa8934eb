// Stands in for the game's struct.CharacterData: one character's state in a frame.
package struct;

import enumerate.Action;
import enumerate.State;

public class CharacterData {
    /** The body box, centred on (x, y). */
    public static final int WIDTH = 40, HEIGHT = 200;

    public int x, y, hp, energy;
    public Action action;
    public State state;
    /** Facing right. */
    public boolean front = true;
    /** Frames played of the current action, and whether its attack has hit. */
    public int motionFrame;
    public boolean hit;

    public CharacterData(int x, int y, int hp, int energy, Action action, State state) {
        this.x = x;
        this.y = y;
        this.hp = hp;
        this.energy = energy;
        this.action = action;
        this.state = state;
    }

    public CharacterData(CharacterData c) {
        this(c.x, c.y, c.hp, c.energy, c.action, c.state);
        front = c.front;
        motionFrame = c.motionFrame;
        hit = c.hit;
    }

    /** Turns the two towards each other; on the same spot they stay as they are. */
    public void face(CharacterData other) {
        if (x != other.x) {
            front = x < other.x;
            other.front = !front;
        }
    }

    public boolean isFront() { return front; }
    public int getCenterX() { return x; }
    public int getCenterY() { return y; }
    public int getLeft() { return x - WIDTH / 2; }
    public int getRight() { return x + WIDTH / 2; }
    public int getTop() { return y - HEIGHT / 2; }
    public int getBottom() { return y + HEIGHT / 2; }
    public int getGraphicSizeX() { return WIDTH; }
}
