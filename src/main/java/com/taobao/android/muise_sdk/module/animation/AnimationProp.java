/*
 * Plain serialisable holder for one animation entry, filled from JSON by MUSAnimationModule.commit
 * through its public fields and setters.
 */
package com.taobao.android.muise_sdk.module.animation;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class AnimationProp implements Serializable {
    public List<AnimationSubProp> animations;
    public String timeFunction;
    /**
     * Milliseconds applied to each sub-animation; commit skips entries whose duration is 0 or
     * less.
     */
    public int duration;
    /**
     * Used as the start delay of the whole AnimatorSet built from this entry.
     */
    public int delay;

    public List<AnimationSubProp> getAnimations() {
        return animations;
    }

    public String getTimeFunction() {
        return timeFunction;
    }

    public int getDuration() {
        return duration;
    }

    public int getDelay() {
        return delay;
    }

    public void setAnimations(List<AnimationSubProp> animations) {
        this.animations = animations;
    }

    public void setTimeFunction(String timeFunction) {
        this.timeFunction = timeFunction;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
