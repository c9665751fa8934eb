/*
 * Plays the Toothless AI the way the game does, calling getInformation, processing and input once
 * a frame, and records the keys it presses. The tests compare ZEN and LUD on the same frames: far
 * apart, on empty or ended frames, through a queued fireball, and when processing is called before
 * any frame. The top-level frame helper is shared with DragonTest.
 */
import enumerate.Action
import enumerate.Action.NEUTRAL
import org.junit.jupiter.api.Assertions.assertDoesNotThrow
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import struct.CharacterData
import struct.FrameData
import struct.GameData
import struct.Key

/**
 * The table is indexed by action ordinal, so frame can set each side's state from its action's
 * row.
 */
private val motions = GameData("ZEN", "ZEN").getMotionData(true)

/** P1 at x 100 and P2 `distance` to its right, each in the state of its action's motion. */
fun frame(distance: Int, energy: Int = 0, my: Action = NEUTRAL, op: Action = NEUTRAL, number: Int = 0, time: Int = 60000, opEnergy: Int = 0) =
    FrameData(CharacterData(100, 300, 400, energy, my, motions[my.ordinal].state),
        CharacterData(100 + distance, 300, 400, opEnergy, op, motions[op.ordinal].state), number, time)

class ToothlessTest {
    // Joins the pressed keys in the order UDLRABC, giving "" when nothing is pressed.
    private fun keys(key: Key) = listOf("U" to key.U, "D" to key.D, "L" to key.L, "R" to key.R, "A" to key.A,
        "B" to key.B, "C" to key.C).filter { it.second }.joinToString("") { it.first }

    /** The keys that Toothless playing `name` as P1 gives over `frames` frames, handed `fd` each time. */
    private fun play(name: String, fd: FrameData, frames: Int = 2): List<String> {
        // Each play uses a new AI, so no state carries over from earlier plays.
        val ai = Toothless()
        ai.initialize(GameData(name, "GARNET"), true)
        // The same fd is handed over every frame, so the world never moves on.
        return (1..frames).map {
            ai.getInformation(fd, true)
            ai.processing()
            keys(ai.input())
        }
    }

    @Test
    fun walksForwardWhenFarApartThroughSkrillOrForLudTheTestAgent() {
        // The first frame gives no key, and the chosen command's first key comes out on the
        // second.
        assertEquals(listOf("", "R"), play("ZEN", frame(500)))
        assertEquals(listOf("", "R"), play("LUD", frame(500)))
    }

    @Test
    fun noNewCommandOnAnEmptyFrameWhenTimeIsUpForSkrillOrOnANegativeFrameForTheTestAgent() {
        assertEquals(listOf("", ""), play("ZEN", FrameData()))
        assertEquals(listOf("", ""), play("LUD", FrameData()))
        // Time 0 stops ZEN but not LUD, and frame number -1 does the reverse.
        assertEquals(listOf("", ""), play("ZEN", frame(500, time = 0)))
        assertEquals(listOf("", "R"), play("LUD", frame(500, time = 0)))
        assertEquals(listOf("", "R"), play("ZEN", frame(500, number = -1)))
        assertEquals(listOf("", ""), play("LUD", frame(500, number = -1)))
    }

    @Test
    fun queuedKeysComeOutOneAFrameBeforeTheNextCommand() {
        val fireball = listOf("", "D", "DR", "R", "C", "")
        // "2 3 6 C" while facing right: token 3 presses D and R together, and the last "" falls on
        // the frame where the next command has not yet given a key.
        assertEquals(fireball, play("ZEN", frame(150, energy = 150), 6))
        assertEquals(fireball, play("LUD", frame(150, energy = 150), 6))
    }

    @Test
    fun processingSwallowsAnException() {
        val ai = Toothless()
        ai.initialize(GameData("ZEN", "GARNET"), true)
        // No frame has been handed over yet, so Skrill throws.
        assertDoesNotThrow { ai.processing() }
    }
}
