/*
 * Presents the age dialog in a PopupWindow over the activity's content and relays the dialog's
 * button and checkbox actions to the presenter. createView must run first: it builds the dialog,
 * registers this object as the dialog's listener and keeps the dialog's root, which show then
 * wraps in a popup. popupWindow is non-null only while a popup is open. Dismissal clears it, so a
 * later show can open a new popup.
 */
package las.agerestriction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalnotra.android.search.srp.age_restriction.bean.AgeMessageBean;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.widget.BaseView2;

public class AgeRestrictionPopupView
        extends BaseView2<RelativeLayout, AgeRestrictionPresenter>
        implements AgeRestrictionView, AgeRestrictionDialog.ActionListener  {

    public PopupWindow popupWindow;

    public RelativeLayout rootView;
    public AgeRestrictionDialog dialogView;

    @Override
    public void show(Activity activity) {
        if (popupWindow != null) {
            //already shown!
            return;
        }
        // Local decor view used for sizing and anchoring; it shadows the rootView field, which the
        // next line passes in as the popup content.
        View rootView = activity.getWindow().getDecorView();
        popupWindow = new PopupWindow(this.rootView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        // Style 0 turns off the window animation, leaving the dialog's own fade-in as the only
        // transition.
        popupWindow.setAnimationStyle(0);
        // The content height is read at call time, so it is 0 if the content has not been laid out
        // yet.
        int contentHeight = rootView.findViewById(android.R.id.content).getHeight();
        popupWindow.setWidth(rootView.getWidth());
        popupWindow.setHeight(contentHeight);
        // Anchored at the decor's top-left corner and shifted down by ScreenConfig.topOffset
        // pixels.
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY,
                0, ScreenConfig.topOffset);

        playDialogAnimation();
    }

    public final void playDialogAnimation() {
        dialogView.playFadeIn();
    }

    @Override
    public RelativeLayout getView() {
        return rootView;
    }

    @Override
    public void showAgeMessage(AgeMessageBean ageMessage) {
        dialogView.setTexts(ageMessage.getMessage(),
                ageMessage.getConfirmMessage(),
                ageMessage.getDeclineMessage(),
                ageMessage.doNotAskAgain);
    }

    @Override
    public RelativeLayout createView(Context context, ViewGroup parent) {
        dialogView = new AgeRestrictionDialog(context, null);
        dialogView.setActionListeners(this);
        rootView = dialogView.getRoot();
        return rootView;
    }

    @Override
    public void onConfirm() {
        //save age verified flag using presenter
        getPresenter().onConfirm();
        // Dismissing fires the listener set in show, which clears popupWindow.
        popupWindow.dismiss();
    }

    @Override
    public void onDoNotAskChanged(boolean newState) {
        getPresenter().setDoNotAsk(newState);
    }

    @Override
    public void onDecline() {
        getPresenter().onDecline();
        popupWindow.dismiss();
    }
}
