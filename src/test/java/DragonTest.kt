/*
 * Checks the action string that a Dragon built by DragonFactory picks for one P1 frame, and the
 * motion-table lists that the factory keeps. getDragon fills those lists in shared factory state
 * that the later reads depend on, and each getDragon call fills them again from its own side's
 * table. The cases cover key strings while down, the energy limit for STAND_D_DF_FC, choices that
 * differ by character name, the fallback to free actions, and movement when nothing scores.
 */
import dragon.DragonFactory
import enumerate.Action
import enumerate.Action.*
import enumerate.State
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import struct.GameData

class DragonTest {
    /**
     * Builds a fresh P1 Dragon against ZEN each call, using frame from ToothlessTest.kt, with P1
     * at x 100 and the opponent distance to its right.
     */
    private fun best(name: String, distance: Int, energy: Int = 0, my: Action = NEUTRAL, op: Action = NEUTRAL, opEnergy: Int = 0) =
        DragonFactory.getDragon(GameData(name, "ZEN"), true).computeBestAction(frame(distance, energy, my, op, opEnergy = opEnergy))

    @Test
    fun escapesWhenDownAndTheOpponentIsOnTheGround() {
        // The result is 33 space-separated tokens, so CommandCenter sends 33 keys, one a frame.
        assertEquals("4 ".repeat(32) + "4", best("ZEN", 100, my = DOWN, op = STAND_D_DB_BA))
        assertEquals("1 ".repeat(32) + "1", best("ZEN", 100, my = DOWN, op = STAND_B))
        // At 400 against a jump, the result is an action name, not a key string.
        assertEquals("FORWARD_WALK", best("ZEN", 400, my = DOWN, op = JUMP))
    }

    @Test
    fun firesStandDDfFcInRangeOnlyWithTheEnergyForIt() {
        assertEquals("STAND_D_DF_FC", best("ZEN", 150, energy = 150))
        // At 149, one short of 150, the fireball is no longer chosen.
        assertNotEquals("STAND_D_DF_FC", best("ZEN", 150, energy = 149))
    }

    @Test
    fun takesTheFirstPreferredActionThatWinsByCharacter() {
        // At the same distance of 60, ZEN and KFM pick different actions.
        assertEquals("CROUCH_FB", best("ZEN", 60))
        assertEquals("STAND_B", best("KFM", 60))
        assertEquals("STAND_D_DB_BA", best("GARNET", 100))
        assertEquals("CROUCH_FB", best("KFM", 100))
        // An opponent with the energy for a fireball reply beats CROUCH_FB, though we have none.
        assertEquals("STAND_F_D_DFA", best("ZEN", 60, opEnergy = 100))
    }

    @Test
    fun takesTheBestFreeActionWhenNoPreferredOneWins() {
        // STAND_D_DB_BA deals more damage, but STAND_F_D_DFA's knock-down bonus outweighs it.
        assertEquals("STAND_F_D_DFA", best("KFM", 150))
    }

    @Test
    fun movesWhenNothingScores() {
        assertEquals("FOR_JUMP", best("KFM", 250))
        assertEquals("FORWARD_WALK", best("KFM", 300))
        // When P1 is itself jumping, AIR_GUARD is chosen instead of a ground move.
        assertEquals("AIR_GUARD", best("KFM", 400, my = JUMP))
    }

    @Test
    fun factoryClassifiesTheMotionTable() {
        // Called only so that the factory's lists are filled.
        DragonFactory.getDragon(GameData("ZEN", "GARNET"), true)
        val fireballs = listOf(STAND_D_DF_FA, STAND_D_DF_FB, STAND_D_DF_FC)
        assertEquals(fireballs, DragonFactory.actionsFireBall)
        assertEquals(listOf(AIR_GUARD, AIR_UB), DragonFactory.getActionsAll(State.AIR))
        assertEquals(listOf(AIR_GUARD, AIR_UB), DragonFactory.getActionsFree(State.AIR))
        // This keeps declaration order and includes non-attack actions such as NEUTRAL and DOWN.
        val ground = Action.values().filter { !it.name.startsWith("AIR") }
        assertEquals(ground, DragonFactory.getActionsAll(State.STAND))
        assertEquals(ground - fireballs, DragonFactory.getActionsFree(State.STAND))
    }

    @Test
    fun eachSideReadsItsOwnMotionTable() {
        // P2's table here has NEUTRAL's row for every action, so no fireballs.
        val gd = object : GameData("ZEN", "GARNET") {
            override fun getMotionData(player: Boolean) =
                super.getMotionData(true).let { if (player) it else List(it.size) { _ -> it[0] } }
        }
        DragonFactory.getDragon(gd, true)
        assertEquals(0, DragonFactory.getMotion(STAND_D_DF_FC, false).attackSpeedX)
        // Building for P2 reclassifies the actions from P2's table, which has no fireball rows.
        DragonFactory.getDragon(gd, false)
        assertEquals(emptyList<Action>(), DragonFactory.actionsFireBall)
    }
}
