/*
 * A bottom-sheet dialog that hosts a `SharePanelView` and links it to the caller's listener. The
 * constructor builds the panel, sizes and places the window, then registers itself for cancel
 * events. `show` stores the listener and fills the panel with platforms before it appears. Panel
 * events are passed on to that listener. Any cancel path, such as the back key, a touch outside,
 * the panel's cancel button or a tap on the panel background, ends in one `onShareCancelled` call
 * to it.
 */
package share.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.taobao.global.share.api.ShareBannerInfo;
import com.taobao.tmoversea.android.R;

import app.log.Logger;
import androidx.appcompat.app.AppCompatDialog;
import share.model.ShareBanner;
import share.platform.SharePlatform;
import app.share.util.DisplayUtils;

import java.util.List;

public class SharePanelDialog extends AppCompatDialog implements View.OnClickListener, DialogInterface.OnCancelListener,
        ShareView.ShareViewListener, ShareView {

    public SharePanelView mSharePanel;
    public ShareView.ShareViewListener mListener;


    public SharePanelDialog(Context context, ShareBanner config) {
        super(context, R.style.ShareBottomDialog);

        // The panel must exist before `configureWindow` runs, because `setContentView` has to come
        // before the window layout is set.
        initPanel(context, config);
        configureWindow(context);
        setOnCancelListener(this);

        Logger.info("Share", "SharePanelDialog", "ShareDialog.ShareDialog");
    }

    @Override
    public void show(List<SharePlatform> platforms, ShareView.ShareViewListener shareListener) {
        // The listener is kept before the platforms are set, so clicks that arrive once the dialog
        // is showing reach the caller.
        mListener = shareListener;
        if (mSharePanel != null) {
            mSharePanel.setPlatforms(platforms);
        }
        super.show();
    }

    @Override
    public void onBannerClick() {
        if (mListener != null) {
            mListener.onBannerClick();
        }
    }

    @Override
    public void onPlatformClick(SharePlatform shareAction) {
        if (mListener != null) {
            mListener.onPlatformClick(shareAction);
        }
    }


    @Override
    public void close() {
        super.dismiss();
    }

    @Override
    public void updateBanner(Context ctx, ShareBannerInfo bannerImg) {
        if (mSharePanel != null) {
            mSharePanel.loadBanner(bannerImg);
        }
    }

    /**
     * `dismiss` does not fire the `OnCancelListener`, so the caller hears about this cancel only
     * once, from the line below.
     */
    @Override
    public void onShareCancelled() {
        super.dismiss();
        if (mListener != null) {
            mListener.onShareCancelled();
        }
    }


    /**
     * The dialog fills the screen height less the status bar. For example, a 2000 px screen with a
     * 60 px status bar gives 1940 px.
     */
    public final int getWindowHeight(Context context) {
        int heightPixels = DisplayUtils.getScreenHeight(context);
        int statusBarH = DisplayUtils.getStatusBarHeight(context);
        return heightPixels - statusBarH;
    }

    public final void initPanel(Context context, ShareBanner config) {
        mSharePanel = new SharePanelView(context, config);
        mSharePanel.setShareUIListener(this);
        setContentView(mSharePanel);
    }

    /**
     * Each try block logs its own failure, so a window error here still lets the overlay step run.
     */
    public final void configureWindow(Context context) {
        setCancelable(true);
        try {
            setCanceledOnTouchOutside(true);
            //set windowParams
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getWindowHeight(context));
            getWindow().setWindowAnimations(R.style.SharePanelAnimation);
        } catch (Exception e) {
            Logger.warn("Share", "SharePanelDialog", "setWindowAnimations error", e);
        }
        try {
            // Without an Activity there is no app window token, so the dialog is shown as an
            // application overlay window instead.
            if (!(context instanceof Activity)) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                Logger.info("Share", "SharePanelDialog", "setType TYPE_APPLICATION_OVERLAY");
            }
        } catch (Exception e) {
            Logger.error("Share", "SharePanelDialog", "setWindow type error", e);
        }
    }

    /**
     * This runs on the back key, a touch outside or `cancel()`, and passes the cancel on to the
     * listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.info("Share", "SharePanelDialog", "dialog cancel");
        if (mListener != null) {
            mListener.onShareCancelled();
        }
    }

    /**
     * Goes through `cancel()` rather than `dismiss()` so that `onCancel` informs the listener.
     */
    @Override
    public void onClick(View v) {
        this.cancel();
    }
}
