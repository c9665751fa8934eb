// Stands in for the game's enumerate.State.
package enumerate;

public enum State {
    STAND, AIR
}
