// Stand-in for the muise runtime's UI node tree (muise.runtime.framework.sdk.ui): a page's rendered nodes
// under its root node; its size, the node with an id, pause/resume and the view tasks of a layout pass.
// The nodes of this stand-in engine are the root alone and draw nothing.
package muise.runtime.framework.sdk.ui;

import android.content.Context;

import com.taobao.android.muise_sdk.ui.UINode;

import java.util.List;

public class UINodeTree {
    private final UINode root;
    private boolean incremental;
    private boolean paused;

    public UINodeTree(UINode root) {
        this.root = root;
    }

    public void setIncremental(boolean incremental) {
        this.incremental = incremental;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void preMount(Context context) {
    }

    public void collectTasks(List<Runnable> tasks) {
    }

    public int getWidth() {
        return root == null ? 0 : root.getWidth();
    }

    public int getHeight() {
        return root == null ? 0 : root.getHeight();
    }

    public UINode findNode(int id) {
        return root != null && root.getNodeId() == id ? root : null;
    }
}
