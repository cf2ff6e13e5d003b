// Stand-in for the host: Minecraft's com.mojang.blaze3d.vertex.PoseStack (translate and scale on x and y only).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Each pose is {translateX, translateY, scaleX, scaleY}. */
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[]{0, 0, 1, 1});
    }

    public void pushPose() {
        poses.push(poses.peek().clone());
    }

    public void popPose() {
        poses.pop();
    }

    /**
     * z is ignored here; the game's PoseStack also translates on z.
     */
    public void translate(float x, float y, float z) {
        float[] p = poses.peek();
        p[0] += x * p[2];
        p[1] += y * p[3];
    }

    public void scale(float x, float y, float z) {
        float[] p = poses.peek();
        p[2] *= x;
        p[3] *= y;
    }

    /** Where the point lands on the screen, and the size of one unit there: {x, y, scaleX, scaleY}. */
    public float[] apply(float x, float y) {
        float[] p = poses.peek();
        return new float[]{p[0] + x * p[2], p[1] + y * p[3], p[2], p[3]};
    }
}
