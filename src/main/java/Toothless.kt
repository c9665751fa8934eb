/*
 * Forwards every AIInterface callback to an inner agent. That agent starts as Skrill and is
 * replaced by KotlinTestAgent in initialize when the character is LUD, so initialize must run
 * before the other calls.
 */
import aiinterface.AIInterface
import dora.KotlinTestAgent
import dragon.Skrill
import struct.FrameData
import struct.GameData
import struct.Key

class Toothless : AIInterface{
    private var ai: AIInterface = Skrill()

    override fun initialize(gd: GameData, playerNumber: Boolean): Int {
        // The LUD character is played by the Kotlin test agent instead of Skrill
        if (gd.getCharacterName(playerNumber) == "LUD") {
            ai = KotlinTestAgent()
        }
        return ai.initialize(gd,playerNumber)
    }

    override fun getInformation(fd: FrameData, isControl: Boolean) {
        // The isControl flag is dropped and the inner agent receives only the frame.
        ai.getInformation(fd)
    }

    override fun processing() {
        try {
            ai.processing()
        } catch (e: Exception) {
            // Exceptions from the inner agent's processing are printed and swallowed, not passed
            // to the caller.
            e.printStackTrace()
        }
    }

    override fun input(): Key {
        return ai.input()
    }

    override fun close() {
        ai.close()
    }

    override fun roundEnd(p1Hp: Int, p2Hp: Int, frames: Int) {
        ai.roundEnd(p1Hp, p2Hp, frames)
    }
}
