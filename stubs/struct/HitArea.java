// Stands in for the game's struct.HitArea: a box relative to a character's centre.
package struct;

public class HitArea {
    private final int left, right, top, bottom;

    public HitArea(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public int getLeft() { return left; }
    public int getRight() { return right; }
    public int getTop() { return top; }
    public int getBottom() { return bottom; }
}
