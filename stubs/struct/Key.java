// Stands in for the game's struct.Key: the buttons and directions pressed in one frame.
package struct;

public class Key {
    public boolean A, B, C, U, D, L, R;

    public void empty() {
        A = B = C = U = D = L = R = false;
    }
}
