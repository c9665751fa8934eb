// Stands in for the game's aiinterface.CommandCenter: turns a command into one Key a frame.
package aiinterface;

import static java.util.Map.entry;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import struct.FrameData;
import struct.Key;

public class CommandCenter {
    /** Numpad notation: 4 is back and 6 forward for the side the character faces. */
    private static final Map<String, String> COMMANDS = Map.ofEntries(
            entry("FORWARD_WALK", "6"), entry("BACK_STEP", "4 4"), entry("JUMP", "8"), entry("FOR_JUMP", "9"),
            entry("BACK_JUMP", "7"), entry("AIR_GUARD", "4"), entry("STAND_B", "B"), entry("CROUCH_FB", "3B"),
            entry("AIR_UB", "8B"), entry("STAND_D_DF_FA", "2 3 6 A"), entry("STAND_D_DF_FB", "2 3 6 B"),
            entry("STAND_F_D_DFA", "6 2 3 A"), entry("STAND_D_DB_BA", "2 1 4 A"), entry("STAND_D_DB_BB", "2 1 4 B"),
            entry("STAND_D_DF_FC", "2 3 6 C"));
    private final Deque<Key> keys = new ArrayDeque<>();
    private boolean front = true;

    public void setFrameData(FrameData frame, boolean player) {
        front = frame.getCharacter(player).isFront();
    }

    /** An action name, or a key string of space-separated tokens; anything else queues nothing. */
    public void commandCall(String command) {
        String tokens = COMMANDS.getOrDefault(command, command);
        if (!tokens.matches("[1-9ABC ]+")) return;
        for (String token : tokens.split(" ")) {
            Key key = new Key();
            for (char c : token.toCharArray()) {
                int d = c - '0';
                key.A |= c == 'A';
                key.B |= c == 'B';
                key.C |= c == 'C';
                key.D |= d >= 1 && d <= 3;
                key.U |= d >= 7 && d <= 9;
                boolean back = d == 1 || d == 4 || d == 7, forward = d == 3 || d == 6 || d == 9;
                key.L |= front ? back : forward;
                key.R |= front ? forward : back;
            }
            keys.add(key);
        }
    }

    public boolean getSkillFlag() { return !keys.isEmpty(); }
    public Key getSkillKey() { return keys.poll(); }
    public void skillCancel() { keys.clear(); }
}
