// Stand-in for the muise runtime's animation helpers (app.muise.framework.sdk.module.animation): the
// interpolator a timing function names, and the property of a UI node an animation moves. The UI nodes of
// this stand-in engine draw no view and have no animatable property, so no target is found.
package app.muise.framework.sdk.module.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.taobao.android.muise_sdk.module.animation.AnimationProp;
import com.taobao.android.muise_sdk.module.animation.AnimationSubProp;
import com.taobao.android.muise_sdk.ui.UINode;

public final class AnimationUtils {
    private AnimationUtils() {
    }

    /** linear, ease-in, ease-out, ease-in-out; null (the animator's default) for others. */
    public static TimeInterpolator createInterpolator(AnimationProp prop) {
        String name = prop.getTimeFunction();
        if ("linear".equals(name)) {
            return new LinearInterpolator();
        }
        if ("ease-in".equals(name)) {
            return new AccelerateInterpolator();
        }
        if ("ease-out".equals(name)) {
            return new DecelerateInterpolator();
        }
        if ("ease-in-out".equals(name)) {
            return new AccelerateDecelerateInterpolator();
        }
        return null;
    }

    public static AnimationTarget createTarget(AnimationSubProp prop, UINode node) {
        return null;
    }
}
