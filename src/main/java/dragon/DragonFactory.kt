/*
 * Builds a Dragon for one player and, on the way, caches both players' motion lists and sorts
 * every Action into ground, air, zero-energy ("free") and projectile lists held in
 * companion-object state. getDragon must run before getMotion, getActionsFree, getActionsAll,
 * actionsFireBall or simulator, since these read lateinit fields that only getDragon sets. All
 * callers share this state, and each getDragon call replaces it.
 */
package dragon

import enumerate.Action
import enumerate.State

import simulator.Simulator

import struct.GameData
import struct.MotionData

class DragonFactory {

    companion object {
        const val DELAY_LIMIT = 14
        private lateinit var fireBallActions: MutableList<Action>
        private lateinit var groundActionsFree: MutableList<Action>
        private lateinit var airActionsFree: MutableList<Action>
        private lateinit var groundActions: MutableList<Action>
        private lateinit var airActions: MutableList<Action>

        private lateinit var myMotionList: List<MotionData>
        private lateinit var opMotionList: List<MotionData>
        private lateinit var gameData: GameData
        private var myPlayer = true
        private val ZEN_PREFERRED_ACTIONS = listOf(
                Action.CROUCH_FB,
                Action.STAND_B,
                Action.STAND_D_DB_BB,
                Action.STAND_F_D_DFA)
        private val GARNET_PREFERRED_ACTIONS = listOf(
                Action.STAND_B,
                Action.STAND_D_DB_BA,
                Action.AIR_UB)
        private val LUD_PREFERRED_ACTIONS = listOf(
                Action.STAND_B,
                Action.CROUCH_FB,
                Action.STAND_D_DB_BB)

        fun getDragon(gd: GameData, player: Boolean): Dragon {
            gameData = gd
            myPlayer = player
            myMotionList = gd.getMotionData(player)
            opMotionList = gd.getMotionData(!player)
            classifyActions(player)
            return Dragon(player, getPreferredActions(player))
        }

        fun getMotion(action: Action, player: Boolean): MotionData {
            // Indexing by ordinal relies on the motion list being in Action declaration order.
            val list = if (player == myPlayer) myMotionList else opMotionList
            return list[action.ordinal]
        }

        fun getActionsFree(state: State): List<Action> {
            return if (state == State.AIR) airActionsFree else groundActionsFree
        }

        fun getActionsAll(state: State): List<Action> {
            return if (state == State.AIR) airActions else groundActions
        }

        /**
         * The split is purely by name, so any action whose name begins with "AIR" counts as
         * airborne.
         */
        fun isActionAir(action: Action): Boolean = action.name.startsWith("AIR")
        val actionsFireBall: List<Action> get() = fireBallActions
        /**
         * Throws if the game data holds no simulator.
         */
        val simulator: Simulator get() = gameData.simulator!!
        fun getPreferredActions(player: Boolean): List<Action>
        {
            // Any name other than "ZEN" or "GARNET" falls back to the LUD list.
            return when(gameData.getCharacterName(player)){
                "ZEN" -> ZEN_PREFERRED_ACTIONS
                "GARNET" -> GARNET_PREFERRED_ACTIONS
                else -> LUD_PREFERRED_ACTIONS
            }
        }

        /**
         * Each action goes into exactly one of groundActions or airActions. It also goes into the
         * matching free list when attackStartAddEnergy is 0, and into fireBallActions when either
         * attack speed is nonzero. For example, an AIR-prefixed action with energy 0 and
         * attackSpeedX 5 lands in airActions, airActionsFree and fireBallActions.
         */
        private fun classifyActions(player: Boolean) {
            // Fresh lists on every call keep repeated getDragon calls from piling up duplicates.
            fireBallActions = ArrayList()
            groundActionsFree = ArrayList()
            airActionsFree = ArrayList()
            groundActions = ArrayList()
            airActions = ArrayList()
            for (it in Action.values()) {
                // myPlayer was just set to this same player, so this reads myMotionList.
                val motion = getMotion(it, player)
                if (motion.attackStartAddEnergy == 0) {
                    if (!isActionAir(it)) {
                        groundActionsFree.add(it)
                    } else {
                        airActionsFree.add(it)
                    }
                }
                if (!isActionAir(it)) {
                    groundActions.add(it)
                } else {
                    airActions.add(it)
                }
                if (motion.attackSpeedX != 0 || motion.attackSpeedY != 0) {
                    fireBallActions.add(it)
                }
            }
        }

    }
}
