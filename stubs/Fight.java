// Stands in for the game: loads an AI by its class name, as the game does, and plays it as P1 through one
// scenario, with the world advanced by the stand-in's Simulator and no inputs acted out.
// Usage: Fight <AI class> <scenario file> <frames>
import aiinterface.AIInterface;
import enumerate.Action;
import enumerate.State;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import struct.CharacterData;
import struct.FrameData;
import struct.GameData;
import struct.Key;

public class Fight {
    public static void main(String[] args) throws Exception {
        // The round's remaining time in milliseconds, then P1 and P2: name x y hp energy action state
        List<String> scenario = Files.readAllLines(Path.of(args[1]));
        String[] p1 = scenario.get(1).trim().split("\\s+"), p2 = scenario.get(2).trim().split("\\s+");
        GameData gameData = new GameData(p1[0], p2[0]);
        AIInterface ai = (AIInterface) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        ai.initialize(gameData, true);
        FrameData world = new FrameData(character(p1), character(p2), 0, Integer.parseInt(scenario.get(0).trim()));
        int frames = Integer.parseInt(args[2]);
        for (int i = 0; i < frames; i++) {
            if (i > 1) world = gameData.getSimulator().simulate(world, true, null, null, 1);
            ai.getInformation(i == 0 ? new FrameData() : world, true);
            ai.processing();
            System.out.println(i + " " + keys(ai.input()));
        }
        int p1Hp = world.getCharacter(true).hp, p2Hp = world.getCharacter(false).hp;
        ai.roundEnd(p1Hp, p2Hp, frames);
        System.out.println("P1 hp " + p1Hp + ", P2 hp " + p2Hp);
        ai.close();
    }

    private static CharacterData character(String[] c) {
        return new CharacterData(Integer.parseInt(c[1]), Integer.parseInt(c[2]), Integer.parseInt(c[3]),
                Integer.parseInt(c[4]), Action.valueOf(c[5]), State.valueOf(c[6]));
    }

    private static String keys(Key k) {
        String s = (k.U ? "U" : "") + (k.D ? "D" : "") + (k.L ? "L" : "") + (k.R ? "R" : "")
                + (k.A ? "A" : "") + (k.B ? "B" : "") + (k.C ? "C" : "");
        return s.isEmpty() ? "-" : s;
    }
}
