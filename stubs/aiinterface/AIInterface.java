// Stands in for the game's aiinterface.AIInterface: how the game calls an AI every frame.
package aiinterface;

import struct.FrameData;
import struct.GameData;
import struct.Key;

public interface AIInterface {
    int initialize(GameData gameData, boolean player);

    default void getInformation(FrameData frameData) {}

    /** What the game calls on the AI that it loads. */
    default void getInformation(FrameData frameData, boolean isControl) {}

    void processing();

    Key input();

    void close();

    void roundEnd(int p1Hp, int p2Hp, int frames);
}
