// Stands in for the game's simulator: plays a frame forward with queued actions.
package simulator;

import enumerate.Action;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import struct.CharacterData;
import struct.FrameData;
import struct.HitArea;
import struct.MotionData;

public class Simulator {
    private static final int FRAME_MILLISECONDS = 1000 / 60;
    private final List<MotionData> motions;

    public Simulator(List<MotionData> motions) {
        this.motions = motions;
    }

    /**
     * A new frame, frames frames after the given one, which stays as it was. myActions are player's
     * queued actions and opActions the other side's; null means none.
     */
    public FrameData simulate(FrameData frame, boolean player, Deque<Action> myActions, Deque<Action> opActions,
            int frames) {
        CharacterData p1 = new CharacterData(frame.getCharacter(true));
        CharacterData p2 = new CharacterData(frame.getCharacter(false));
        Deque<Action> q1 = copy(player ? myActions : opActions), q2 = copy(player ? opActions : myActions);
        for (int i = 0; i < frames; i++) {
            step(p1, q1);
            step(p2, q2);
            attack(p1, p2);
            attack(p2, p1);
            p1.face(p2);
        }
        return new FrameData(p1, p2, frame.getFramesNumber() + frames,
                frame.getRemainingTimeMilliseconds() - frames * FRAME_MILLISECONDS);
    }

    private static Deque<Action> copy(Deque<Action> actions) {
        return actions == null ? new ArrayDeque<>() : new ArrayDeque<>(actions);
    }

    /** Starts the next queued action, or NEUTRAL, once the current one has run its length; then moves. */
    private void step(CharacterData c, Deque<Action> queue) {
        MotionData m = motions.get(c.action.ordinal());
        if (c.motionFrame >= m.getFrameNumber()) {
            c.action = queue.isEmpty() ? Action.NEUTRAL : queue.poll();
            m = motions.get(c.action.ordinal());
            c.state = m.getState();
            c.energy += m.getAttackStartAddEnergy();
            c.motionFrame = 0;
            c.hit = false;
        }
        c.x += c.front ? m.getSpeedX() : -m.getSpeedX();
        c.y += m.getSpeedY();
        c.motionFrame++;
    }

    /** An active attack box, placed as Dragon.isInHitArea places it, hits the body once per motion. */
    private void attack(CharacterData a, CharacterData b) {
        MotionData m = motions.get(a.action.ordinal());
        int t = a.motionFrame - m.getAttackStartUp() - 1;
        if (a.hit || m.getAttackHitDamage() == 0 || t < 0 || t >= m.getAttackActive()) return;
        HitArea h = m.getAttackHitArea();
        int direction = a.front ? 1 : -1;
        int left = (a.front ? a.getCenterX() + h.getLeft() : a.getCenterX() + a.getGraphicSizeX() - h.getRight())
                + t * m.getAttackSpeedX() * direction;
        int right = left + h.getRight() - h.getLeft();
        int top = a.getCenterY() + h.getTop() + t * m.getAttackSpeedY();
        int bottom = top + h.getBottom() - h.getTop();
        if (right >= b.getLeft() && b.getRight() >= left && bottom >= b.getTop() && b.getBottom() >= top) {
            b.hp -= m.getAttackHitDamage();
            a.hit = true;
        }
    }
}
