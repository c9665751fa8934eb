/*
 * Picks one command per frame: RootDora builds an action string and CommandCenter turns it into
 * key input. initialize must run first, because it creates the RootDora that getInformation and
 * processing dereference with !!.
 */
package dora

import aiinterface.AIInterface
import aiinterface.CommandCenter
import dragon.DragonFactory
import struct.FrameData
import struct.GameData
import struct.Key

class KotlinTestAgent : AIInterface {
    private var inputKey:Key = Key()
    private var player:Boolean = false
    private var frameData:FrameData = FrameData()
    private val commander: CommandCenter= CommandCenter()

    var ai: RootDora? = null;

    override fun getInformation(frameData: FrameData) {
        this.frameData = frameData
        ai!!.initialize(frameData)
    }

    override fun initialize(gameData: GameData, player: Boolean): Int {
        DragonFactory.getDragon(gameData, player)
        this.player = player
        ai=RootDora(gameData,player)
        return 0
    }

    override fun input(): Key? {
        return inputKey
    }

    override fun processing() {
        // Empty frames and negative frame numbers are skipped, so input keeps returning the
        // previous key.
        if (!frameData.emptyFlag && frameData.framesNumber >= 0) {
            // While a skill is still running, its stored key is replayed, and a new command is
            // chosen only after the skill ends.
            if (commander.skillFlag) {
                inputKey = commander.skillKey
            } else {
                inputKey.empty()
                commander.setFrameData(ai!!.realFrameData, this.player)
                commander.skillCancel()
                val commandName = ai!!.prepareActionString()
                commander.commandCall(commandName)
            }
        }

    }

    override fun roundEnd(p1Hp: Int, p2Hp: Int, frames: Int) {

    }

    override fun close() {

    }

}
