/*
 * Shows the disclaimer dialog's root as a full-width popup over the activity and relays the
 * dialog's button clicks to the presenter. createView builds the dialog and registers this view as
 * its listener, so it must run before showMessage or showPopup. At most one popup exists at a
 * time: the field is set when the popup is shown and cleared when it is dismissed.
 */
package app.srp.disclaimer;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalnotra.android.search.srp.disclaimer.bean.DisclaimerBean;

public class DisclaimerView extends BaseView2<RelativeLayout, DisclaimerPresenter> implements DisclaimerDialog.ActionListener {
    public DisclaimerDialog dialog;
    public RelativeLayout root;
    public PopupWindow popup;

    public void showMessage(DisclaimerBean disclaimerBean) {
        dialog.setTexts(disclaimerBean.getMessage(),
                disclaimerBean.getConfirmMessage(),
                disclaimerBean.getDeclineMessage());
    }

    public final void playFadeIn() {
        dialog.fadeIn();
    }

    public void showPopup(Activity activity) {
        // A popup already on screen is kept, so repeated search results do not stack dialogs.
        if (popup != null) {
            return;
        }

        View parentView = activity.getWindow().getDecorView();

        popup = new PopupWindow(root);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field on dismiss lets a later result show the popup again.
                popup = null;
            }
        });
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.setFocusable(true);
        popup.setAnimationStyle(0);
        // The height matches the content area and the popup is placed at y equal to the status bar
        // height, so it covers the screen below the status bar.
        int contentViewHeight = parentView.findViewById(android.R.id.content).getHeight();
        popup.setWidth(parentView.getWidth());
        popup.setHeight(contentViewHeight);

        popup.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, ScreenConfig.statusBarHeight);

        playFadeIn();
    }


    @Override
    public void onConfirm() {
        // The presenter handles the answer before the popup closes and its dismiss listener clears
        // the popup field.
        getPresenter().onConfirm();
        popup.dismiss();
    }

    @Override
    public void onDecline() {
        getPresenter().onDecline();
        popup.dismiss();
    }

    @Override
    public RelativeLayout createView(Context context, ViewGroup parent) {
        dialog = new DisclaimerDialog(context, null);
        dialog.setActionListeners(this);
        root = dialog.getRoot();
        return root;
    }

    @Override
    public RelativeLayout getView() {
        return root;
    }
}
