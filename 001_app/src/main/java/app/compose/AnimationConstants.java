/*
 * Holds a blink animation spec and a stroke width of 2, which the cursor drawing converts to
 * pixels; each 1000 ms keyframe cycle holds value 1 through 499 ms, snaps to 0 at 500 ms and is
 * then repeated.
 */
package app.compose;

public abstract class AnimationConstants {
    public static final animation.RepeatableSpec animationSpec;
    public static final float strokeWidth;

    static {
        keyframes.KeyframesConfig keyframe = new keyframes.KeyframesConfig();
        keyframe.durationMillis = 1000;
        Float value1Key = 1f;
        keyframe.at(value1Key, 0);
        Float value2Key = 1f;
        keyframe.at(value2Key, 499);
        Float value3Key = 0f;
        keyframe.at(value3Key, 500);
        Float value4Key = 0f;
        keyframe.at(value4Key, 999);
        animation.KeyframesSpec blinkSpec = new animation.KeyframesSpec(keyframe);

        animationSpec = animation.AnimationSpecs.repeating(blinkSpec, 6);
        strokeWidth = 2;
    }
}
