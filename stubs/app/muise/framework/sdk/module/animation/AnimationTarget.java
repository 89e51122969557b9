// Stand-in for the muise runtime's animation target (app.muise.framework.sdk.module.animation): one
// property of a UI node an animation moves (its key, its current value, each frame's value).
package app.muise.framework.sdk.module.animation;

import com.taobao.android.muise_sdk.ui.UINode;

public interface AnimationTarget {
    String getKey();

    Float getCurrentValue(UINode node);

    void setValue(float value);
}
