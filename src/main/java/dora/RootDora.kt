package dora

import dragon.DragonFactory
import struct.FrameData
import struct.GameData

class RootDora(gameData: GameData, private val player: Boolean) {
    private val ai = DragonFactory.getDragon(gameData, player)
    private var frameData: FrameData = FrameData()

    /**
     * The kept frame simulated DELAY_LIMIT frames ahead with no inputs, since the game's frames
     * reach the AI that late. An empty frame has no such future, so it is read only after the
     * frame is checked.
     */
    val realFrameData: FrameData
        get() = DragonFactory.simulator.simulate(frameData, player, null, null, DragonFactory.DELAY_LIMIT)

    /** Given every new frame, empty ones too. */
    fun initialize(frameData: FrameData) {
        this.frameData = frameData
    }

    fun prepareActionString(): String {
        return ai.computeBestAction(frameData)
    }
}
