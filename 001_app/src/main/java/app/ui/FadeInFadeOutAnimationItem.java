/*
 * Value holder pairing an animation key with a composable transition lambda; two items are equal
 * when both fields are equal.
 */
package app.ui;

import app.jvm.ObjectChecks;
import app.lambdas.ComposableLambdaHolder;

public final class FadeInFadeOutAnimationItem {
    public final AnimationKey key;

    public final ComposableLambdaHolder transition;

    public FadeInFadeOutAnimationItem(AnimationKey key, ComposableLambdaHolder composableLambdaHolder) {
        this.key = key;
        this.transition = composableLambdaHolder;
    }

    @Override
    public final boolean equals(Object p0) {
        // The same instance returns true at once; otherwise both fields are compared with
        // ObjectChecks.areEqual.
        if (this != p0) {
            if (p0 instanceof FadeInFadeOutAnimationItem) {
                FadeInFadeOutAnimationItem item = (FadeInFadeOutAnimationItem) p0;
                return ObjectChecks.areEqual(this.key, item.key) && ObjectChecks.areEqual(this.transition, item.transition);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        AnimationKey key = this.key;
        // A null key contributes 0. E.g. key hash 5 and transition hash 7 give 7 + 5 * 31 = 162.
        // transition is dereferenced directly, so it must not be null here.
        return this.transition.hashCode() + ((key == null ? 0 : key.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "FadeInFadeOutAnimationItem(key=" + this.key + ", transition=" + this.transition + ')';
    }
}
