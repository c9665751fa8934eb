/*
 * Connects the Dragon decision logic to the game's AI interface. initialize builds the Dragon,
 * getInformation stores each frame, processing turns it into keys, and input hands them back.
 * While a skill command is still running, its next key is fed through; otherwise the Dragon picks
 * a new command.
 */
package dragon

import aiinterface.AIInterface
import aiinterface.CommandCenter

import struct.FrameData
import struct.GameData
import struct.Key

class Skrill : AIInterface {

    private lateinit var frameData: FrameData
    private lateinit var gd: GameData
    private lateinit var ai: Dragon
    private val cc = CommandCenter()
    private var player: Boolean = false
    private var inputKey = Key()

    override fun initialize(gd: GameData, player: Boolean): Int {
        this.player = player
        this.gd = gd
        this.ai = DragonFactory.getDragon(gd, player)
        return 0
    }

    override fun getInformation(frameData: FrameData) {
        this.frameData = frameData
    }

    override fun processing() {
        // On empty frames or after time runs out, inputKey is left holding its last value.
        if (!frameData.emptyFlag && frameData.remainingTimeMilliseconds > 0) {
            if (cc.skillFlag) {
                inputKey = cc.skillKey
            } else {
                // Cleared so the frame that queues a new command sends no stale key.
                inputKey.empty()
                cc.setFrameData(frameData, player)
                cc.skillCancel()
                val str = ai.computeBestAction(frameData)
                cc.commandCall(str)
            }
        }
    }

    override fun input(): Key {
        return inputKey
    }

    override fun close() {}

    override fun roundEnd(p1Hp: Int, p2Hp: Int, frames: Int) {}
}
