// Stand-in for the muise runtime's animation holder (app.muise.framework.sdk.module.animation): the
// animator sets a script committed for one UI node; started together, cancelled when replaced.
package app.muise.framework.sdk.module.animation;

import android.animation.AnimatorSet;

import java.util.List;

public class AnimationHolder {
    private final List<AnimatorSet> sets;

    public AnimationHolder(List<AnimatorSet> sets) {
        this.sets = sets;
    }

    public void start() {
        for (AnimatorSet set : sets) {
            set.start();
        }
    }

    public void cancel() {
        for (AnimatorSet set : sets) {
            set.cancel();
        }
    }
}
