import aiinterface.AIInterface
import dora.KotlinTestAgent
import dragon.Skrill
import struct.FrameData
import struct.GameData
import struct.Key

class Toothless : AIInterface{
    /**
     * Skrill by default. initialize may swap it, so initialize must run before any other call is
     * forwarded.
     */
    private var testAI: AIInterface = Skrill()

    override fun initialize(gd: GameData, playerNumber: Boolean): Int {
        // The LUD character is played by the Kotlin test agent instead of Skrill
        if (gd.getCharacterName(playerNumber) == "LUD") {
            testAI = KotlinTestAgent()
        }
        return testAI.initialize(gd,playerNumber)
    }

    override fun getInformation(fd: FrameData, isControl: Boolean) {
        testAI.getInformation(fd)
    }

    override fun processing() {
        // Exceptions are printed and swallowed, so processing never throws to its caller.
        try {
            testAI.processing()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun input(): Key {
        return testAI.input()
    }

    override fun close() {
        testAI.close()
    }

    override fun roundEnd(p1Hp: Int, p2Hp: Int, frames: Int) {
        testAI.roundEnd(p1Hp, p2Hp, frames)
    }
}
