/*
 * Holds an animation's type, duration and raw progress, and maps that progress through an optional
 * interpolator. Subclasses supply the rest, and getScale defaults to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class AnimationState {

    public final Interpolator interpolator;
    public float progress;
    public final long duration;
    public final int type;

    public AnimationState(int type, Interpolator interpolator, long duration) {
        this.type = type;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * With no interpolator the raw progress is returned unchanged, so a value set by setProgress
     * passes straight through.
     */
    public float getInterpolatedProgress() {
        if (this.interpolator != null) {
            return this.interpolator.getInterpolation(this.progress);
        }
        return this.progress;
    }

    public float getScale() {
        return 1.0f;
    }

    public int getType() {
        return this.type;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
