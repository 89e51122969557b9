// Stand-in for the muise runtime's root view (muise.runtime.framework.sdk.ui): the view a page shows in; it
// keeps the page's node tree and whether the page is suspended (in the background).
package muise.runtime.framework.sdk.ui;

import android.widget.FrameLayout;

import com.taobao.android.muise_sdk.MUSDKInstance;

public class MUSRootView extends FrameLayout {
    private UINodeTree uiNodeTree;
    private boolean suspended;

    public MUSRootView(MUSDKInstance instance) {
        super(instance.getUIContext());
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setUiNodeTree(UINodeTree tree) {
        uiNodeTree = tree;
        requestLayout();
    }
}
