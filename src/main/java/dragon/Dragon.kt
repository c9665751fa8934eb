/*
 * Picks one action per call by simulating the game ahead and scoring candidate moves by how they
 * change both characters' HP. computeBestAction must run first each time, because initialize
 * replaces the simulated frame, characters, state, frame cache and free-action list that every
 * other method reads. The choice falls through in order: a special key string, then the first
 * preferred action that stays ahead against every opponent reply, then the best-scoring free
 * action, then a movement action picked by its worst case. Every score compares a simulated
 * outcome against a baseline in which both sides stay NEUTRAL.
 */
package dragon

import enumerate.Action
import enumerate.Action.*
import enumerate.State
import java.util.ArrayDeque
import java.util.Deque
import struct.CharacterData
import struct.FrameData

/**
 * player is the side passed to getCharacter for this bot, and !player selects the opponent;
 * PREFERRED_ACTIONS order sets priority in getPreferredAction.
 */
class Dragon(private val player: Boolean, private val PREFERRED_ACTIONS: List<Action>) {

    /**
     * Keyed by the action pair after unaffordable actions have become NEUTRAL; entries are valid
     * only for the current simulatedFrame.
     */
    private val cachedFrame = HashMap<Pair<Action, Action>, FrameData>()
    private val mySelectedActions = ArrayList<Action>()

    /**
     * Baseline outcome when both sides do NEUTRAL; getHpScore measures HP changes against it.
     */
    private lateinit var nonActionFrame: FrameData

    private lateinit var myActionList: List<Action>
    private lateinit var simulatedFrame: FrameData
    private lateinit var opCharacter: CharacterData
    private lateinit var myCharacter: CharacterData
    private lateinit var myState: State

    /**
     * Stays -1 until an opponent motion with positive damage is seen, and is never reset, so it
     * keeps the last damaging attack's type across calls.
     */
    private var lastOpAttackType = -1
    private var startTime: Long = 0

    /**
     * Returns either an Action name or a space-separated input string from getSpecialActionString.
     */
    fun computeBestAction(delayedFrame: FrameData): String {
        startTime = System.nanoTime()

        initialize(delayedFrame)
        val special: String? = getSpecialActionString()
        if (special != null) {
            return special
        }
        return getBestAction().name
    }

    private fun initialize(delayedFrame: FrameData) {
        val character = delayedFrame.getCharacter(!player)
        val action = character.action
        val opMotion = DragonFactory.getMotion(action, !player)
        if (opMotion.attackHitDamage > 0) {
            lastOpAttackType = opMotion.attackType
        }
        // Advances the received frame DELAY_LIMIT frames with no queued inputs, so decisions use
        // an estimate of the present rather than the delayed state.
        simulatedFrame = DragonFactory.simulator.simulate(delayedFrame, player, null, null, DragonFactory.DELAY_LIMIT)
        myCharacter = simulatedFrame.getCharacter(player)
        opCharacter = simulatedFrame.getCharacter(!player)
        myState = myCharacter.state
        // Clearing must come before getFrame, or the baseline could be served from the previous
        // call's simulation.
        cachedFrame.clear()
        nonActionFrame = getFrame(NEUTRAL, NEUTRAL)
        myActionList = DragonFactory.getActionsFree(myState)
    }

    private fun getBestAction(): Action {
        val preferredAction = getPreferredAction(myState)
        if (preferredAction != null) return preferredAction
        val bestAction = getLoopableAction()
        if (bestAction != null) return bestAction
        return getMoveAction()
    }

    private fun getSpecialActionString(): String? {
        // The first branch applies only while this character is in DOWN, RISE or CHANGE_DOWN and
        // the opponent is not in the air.
        return when {
            // Repeated key input chosen by the opponent's last attack type
            isUnderLoopAttack() -> if (lastOpAttackType == 2) {
                "4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4 4"
            } else {
                "1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1"
            }
            myState != State.AIR -> {
                val distanceX = simulatedFrame.distanceX
                // Requires 100 to 300 horizontally inclusive and a projected hit; the return
                // inside the when exits the whole function.
                if (100 <= distanceX && 300 >= distanceX && isInHitArea(STAND_D_DF_FC)) {
                    if (getMinHpScore(STAND_D_DF_FC, listOf(NEUTRAL)) > 0)
                        return STAND_D_DF_FC.name
                }
                null
            }
            else -> null
        }
    }

    private fun isUnderLoopAttack(): Boolean {
        if (listOf(DOWN, RISE, CHANGE_DOWN).contains(myCharacter.action)) {
            val character = simulatedFrame.getCharacter(!player)
            if (character.state != State.AIR) {
                return true
            }
        }
        return false
    }

    private fun getPreferredAction(myState: State): Action? {
        // Candidate opponent replies, dropping any it cannot afford.
        val opActions = getEnoughEnergyActions(!player, NEUTRAL, STAND_D_DF_FA, STAND_D_DF_FB)
        for (action in PREFERRED_ACTIONS) {
            val isMyStateAir = myState === State.AIR
            val isMyActionAir = DragonFactory.isActionAir(action)
            // Skips a preferred action whose air or ground kind differs from the current state.
            val isAirOrGround = isMyStateAir == isMyActionAir
            if (!isAirOrGround) continue
            val minHpScore = getMinHpScore(action, opActions)
            if (minHpScore > 0) return action
        }
        return null
    }

    private fun getLoopableAction(): Action? {
        mySelectedActions.clear()
        // Only actions with a strictly positive HP score are ranked.
        return myActionList
            .filter {
                val hpScore = getHpScore(it)
                hpScore > 0
            }
            .maxByOrNull {
                val motionData = DragonFactory.getMotion(it, player)
                mySelectedActions.add(it)
                // A knockdown adds 30, startup and cancel frames only break near-ties; e.g. score
                // 20, knockdown, startup 10, cancel 30 gives 20 + 30 - 0.1 - 0.003 = 49.897.
                getHpScore(it) + (if (motionData.attackDownProp) 30.0 else 0.0) -
                        motionData.attackStartUp * 0.01 - motionData.cancelAbleFrame * 0.0001
            }
    }

    private fun getMoveAction(): Action {
        if (myState != State.AIR) {
            val distance = simulatedFrame.distanceX
            // maxByOrNull keeps the first of equal scores, so list order decides ties between
            // movement actions.
            val moveActs = if (distance < 300) {
                // 近距離戦
                getEnoughEnergyActions(player, FOR_JUMP, FORWARD_WALK, JUMP, BACK_JUMP, BACK_STEP)
            } else {
                // 中、遠距離戦
                getEnoughEnergyActions(player, FORWARD_WALK, FOR_JUMP, JUMP, BACK_JUMP, BACK_STEP)
            }
            return getMiniMaxIfFireBall(moveActs)
        }
        return AIR_GUARD
    }

    private fun getEnoughEnergyActions(player: Boolean, vararg actions: Action): List<Action> {
        return actions.filter { isEnoughEnergy(it, player) }
    }

    private fun getHpScore(myAction: Action): Double {
        return getHpScore(myAction, NEUTRAL)
    }

    private fun getMiniMaxIfFireBall(actions: List<Action>): Action {
        // Falls back to FORWARD_WALK when no movement action is affordable.
        return actions.maxByOrNull {
            getMinHpScoreIfFireBall(it)
        } ?: FORWARD_WALK
    }

    private fun getMinHpScore(myAction: Action, opActions: List<Action>): Double {
        // An empty reply list yields 9999, which counts as positive for callers.
        return opActions.map { getHpScore(myAction, it) }.minOrNull() ?: 9999.0
    }

    /**
     * Projects the attack box forward in time and tests overlap with the opponent's box, returning
     * false when the action cannot be paid for.
     */
    private fun isInHitArea(action: Action): Boolean {
        if (!isEnoughEnergy(action, player)) return false
        val myCharacter = simulatedFrame.getCharacter(player)
        val oppCharacter = simulatedFrame.getCharacter(!player)
        val mo = DragonFactory.getMotion(action, player)
        val hi = mo.attackHitArea
        var myTop = myCharacter.centerY + hi.top
        var myBottom = myCharacter.centerY + hi.bottom
        // Shifts the box by startup frames times motion speed, then stretches only the leading
        // edge by active frames; e.g. centerY 400, hi.top -50, startUp 5, speedY -2, attackActive
        // 3, attackSpeedY 0 gives top 400 - 50 - 10 + 0 - 6 = 334.
        myBottom += mo.attackStartUp * mo.speedY
        myTop += mo.attackStartUp * mo.speedY
        if (mo.attackSpeedY > 0) {
            myBottom += mo.attackActive * mo.attackSpeedY
        } else {
            myTop += mo.attackActive * mo.attackSpeedY
        }
        if (mo.speedY > 0) {
            myBottom += mo.attackActive * mo.speedY
        } else {
            myTop += mo.attackActive * mo.speedY
        }
        var direction = 1
        var myLeft = myCharacter.centerX + hi.left
        var myRight = myCharacter.centerX + hi.right
        // When not facing front, the box is mirrored across graphicSizeX and horizontal speeds
        // flip sign.
        if (!myCharacter.isFront) {
            myLeft = myCharacter.centerX + myCharacter.graphicSizeX - hi.right
            myRight = myCharacter.centerX + myCharacter.graphicSizeX - hi.left
            direction = -1
        }
        myLeft += mo.attackStartUp * mo.speedX * direction
        myRight += mo.attackStartUp * mo.speedX * direction
        if (mo.attackSpeedX * direction > 0) {
            myRight += mo.attackActive * mo.attackSpeedX * direction
        } else {
            myLeft += mo.attackActive * mo.attackSpeedX * direction
        }
        if (mo.speedX * direction > 0) {
            myRight += mo.attackActive * mo.speedX * direction
        } else {
            myLeft += mo.attackActive * mo.speedX * direction
        }
        // Inclusive overlap on both axes, so touching edges count as a hit.
        return (myRight >= oppCharacter.left && oppCharacter.right >= myLeft
                && myBottom >= oppCharacter.top && oppCharacter.bottom >= myTop)
    }

    private fun isEnoughEnergy(act: Action, player: Boolean): Boolean {
        val character = simulatedFrame.getCharacter(player)
        val attackStartAddEnergy = DragonFactory.getMotion(act, player).attackStartAddEnergy
        // attackStartAddEnergy is added to current energy; e.g. -50 with 40 energy gives -10, so
        // the action is unaffordable.
        return attackStartAddEnergy + character.energy >= 0
    }

    private fun getFrame(myAction: Action, opAction: Action): FrameData {
        // Unaffordable actions become NEUTRAL before forming the key, so they share the NEUTRAL
        // cache entry.
        val myAct = if (isEnoughEnergy(myAction, player)) myAction else NEUTRAL
        val opAct = if (isEnoughEnergy(opAction, !player)) opAction else NEUTRAL
        val key = Pair(myAct, opAct)
        var value = cachedFrame[key]
        if (value == null) {
            value =
                DragonFactory.simulator.simulate(simulatedFrame, player, dequeOf(myAct), dequeOf(opAct), SIMULATE_LIMIT)
            cachedFrame[key] = value
        }
        return value
    }

    private fun getHpScore(myAction: Action, oppAction: Action): Double {
        val fd = getFrame(myAction, oppAction)
        val character = fd.getCharacter(player)
        val myCurrentHp = character.hp
        val myPreviousHp = nonActionFrame.getCharacter(player).hp
        val gapMyHp = (myCurrentHp - myPreviousHp).toDouble()
        val opCurrentHp = fd.getCharacter(!player).hp
        val opPreviousHp = nonActionFrame.getCharacter(!player).hp
        val gapOpHp = (opCurrentHp - opPreviousHp).toDouble()
        // Positive means the trade favours this side; e.g. losing 10 HP while the opponent loses
        // 40 relative to baseline gives -10 - (-40) = 30.
        return gapMyHp - gapOpHp
    }

    private fun getMinHpScoreIfFireBall(myAction: Action): Double {
        // Worst case over every action in DragonFactory.actionsFireBall, or 9999 if that list is
        // empty.
        return DragonFactory.actionsFireBall.map { getHpScore(myAction, it) }.minOrNull() ?: 9999.0
    }

    companion object {

        /**
         * Number of frames each candidate action pair is simulated.
         */
        private const val SIMULATE_LIMIT = 60

        /**
         * Builds the input queue handed to the simulator, keeping the given order.
         */
        private fun <T> dequeOf(vararg elements: T): Deque<T> {
            val d: Deque<T> = ArrayDeque()
            d.addAll(elements)
            return d
        }
    }
}
