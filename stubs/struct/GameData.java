// Stands in for the game's struct.GameData: the two characters' names, the motion table and the simulator.
package struct;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import simulator.Simulator;

public class GameData {
    private final String[] names;
    /** stubs/motion.txt, read from the working directory, for both characters. */
    private final List<MotionData> motions;
    private final Simulator simulator;

    public GameData(String p1, String p2) throws IOException {
        names = new String[] {p1, p2};
        try (Stream<String> lines = Files.lines(Path.of("stubs/motion.txt"))) {
            motions = lines.filter(l -> !l.startsWith("#")).skip(1).map(l -> new MotionData(l.split("\\s+"))).toList();
        }
        simulator = new Simulator(motions);
    }

    public String getCharacterName(boolean player) { return names[player ? 0 : 1]; }
    public List<MotionData> getMotionData(boolean player) { return motions; }
    public Simulator getSimulator() { return simulator; }
}
