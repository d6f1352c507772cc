// Stand-in for Mapbox Maps v10 (not served): duration, interpolator and listener of a camera animation.
package com.mapbox.maps.plugin.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;

public final class MapAnimationOptions {
    private final Long duration;
    private final TimeInterpolator interpolator;
    private final Animator.AnimatorListener animatorListener;

    private MapAnimationOptions(Builder builder) {
        duration = builder.duration;
        interpolator = builder.interpolator;
        animatorListener = builder.animatorListener;
    }

    public Long getDuration() { return duration; }
    public TimeInterpolator getInterpolator() { return interpolator; }
    public Animator.AnimatorListener getAnimatorListener() { return animatorListener; }

    public static final class Builder {
        private Long duration;
        private TimeInterpolator interpolator;
        private Animator.AnimatorListener animatorListener;

        public Builder duration(long duration) { this.duration = duration; return this; }
        public Builder interpolator(TimeInterpolator interpolator) { this.interpolator = interpolator; return this; }
        public Builder animatorListener(Animator.AnimatorListener listener) { animatorListener = listener; return this; }
        public MapAnimationOptions build() { return new MapAnimationOptions(this); }
    }
}
