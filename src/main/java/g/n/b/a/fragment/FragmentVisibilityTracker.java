/*
 * Keeps a fragment's hidden state in step with its user-visible hint. onResume marks the tracker
 * as started and applies the hint while the fragment is resumed. onVisible applies it once, and
 * only after a start. Show and hide transactions happen only when the identifier's ChatConfig
 * enables fragment hiding.
 */
package g.n.b.a.fragment;

import androidx.fragment.app.Fragment;

import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import app.message.ChatConfig;

public class FragmentVisibilityTracker {
    public String identifier;
    public String tag = "pageTrack";
    public boolean started = false;
    public boolean visibleReported = false;
    public FragmentVisibilityTracker(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Shows the fragment when visible is true and hides it otherwise. The commit allows state
     * loss, so it can run after state is saved. Any exception, including a missing ChatConfig, is
     * logged and swallowed.
     */
    public final void applyHidden(Fragment fragment, boolean visible) {
        try {
            boolean original = fragment.isHidden();
            boolean hidden = !visible;
            MessageLog.d(tag, fragment.getClass().getSimpleName() + " changeHidden, "+ original + " --> " + hidden);
            boolean shouldHide = Module.getInstance().get(ChatConfig.class, identifier).isFragmentHideEnabled();
            if (shouldHide) {
                FragmentActivity activity = fragment.getActivity();
                if (activity == null || activity.getSupportFragmentManager() == null) {
                    return;
                }
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                if (visible) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            MessageLog.e(tag, e);
        }

    }

    public void onVisible(Fragment fragment) {
        // visibleReported is only ever set to true, so this fires at most once per tracker, and
        // only after onResume has set started.
        if (started && !visibleReported) {
            visibleReported = true;
            applyHidden(fragment, fragment.getUserVisibleHint());
        }
    }

    public void onResume(Fragment fragment) {
        started = true;
        if (fragment.isResumed()) {
            applyHidden(fragment, fragment.getUserVisibleHint());
        }

    }
}
