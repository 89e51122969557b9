/*
 * Manages the red hot dot on the game button and holds two small capture helpers. updateHotDot
 * shows the dot unless the id stored under "hot_dot" equals the current game config id. hideHotDot
 * hides the dot and stores that id, so the dot stays hidden until the config carries a new id.
 */
package app.photosearch.capture;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrarex.feimagesearch.config.bean.SwitchConfig;
import com.cyrarex.feimagesearch.ui.dialog.DialogAction;
import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;
import com.taobao.tmoversea.android.R;

import app.imagesearch.config.ConfigModel2;
import app.util2.PreferenceUtil;
import lib.imagesearch.core.util.DialogHelper2;

public class HotDotHelper {

    public static void updateHotDot(Context context, View decorView) {
        if (context == null || decorView == null) {
            return;
        }
        SwitchConfig gameSwitchConfig = ConfigModel2.getGameSwitchConfig();
        String id = "";
        // A failed preference read is ignored and leaves id empty, which shows the dot.
        try {
            id = PreferenceUtil.getCommonString(context.getApplicationContext(), "hot_dot", "");
        } catch (Exception e) {
        }

        boolean hotDotShow = true;
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id, gameSwitchConfig.id)) {
            hotDotShow = false;
        }

        if (hotDotShow) {
            decorView.setVisibility(View.VISIBLE);
        } else {
            decorView.setVisibility(View.GONE);
        }
    }

    public static void hideHotDot(Context context, View decorView) {
        if (context  == null || decorView == null) {
            return;
        }
        decorView.setVisibility(View.GONE);
        SwitchConfig gameSwitchConfig = ConfigModel2.getGameSwitchConfig();
        PreferenceUtil.putCommonString(context.getApplicationContext(), "hot_dot", gameSwitchConfig.id);
    }



    /**
     * Returns the name after the last slash up to the first known extension, checked in the order
     * .jpg, .jpeg, .png. For example, "/dir/photo.png?x=1" gives "photo.png". The result is empty
     * for a blank path, a path whose only slash is at index 0, or a path with no known extension.
     * If the extension occurs before the last slash, substring throws and the catch returns empty.
     */
    public static String getFileName(String path) {
        String filename = "";
        if(TextUtils.isEmpty(path)) {
            return filename;
        }
        try {
            int idx = path.lastIndexOf("/");
            if(idx > 0) {
                if(path.indexOf(".jpg") > 0) {
                    int end = path.indexOf(".jpg");
                    filename = path.substring(idx + 1, end + 4);
                }else if(path.indexOf(".jpeg") > 0) {
                    int end = path.indexOf(".jpeg");
                    filename = path.substring(idx + 1, end + 5);
                }else if(path.indexOf(".png") > 0) {
                    int end = path.indexOf(".png");
                    filename = path.substring(idx + 1, end + 4);
                }
            }
        } catch(Exception e) {

        }

        return filename;
    }

    /**
     * Shows a reminder dialog whose single labeled button finishes the activity; the second button
     * has an empty label and no callback. Nothing is shown if the activity is already finishing.
     */
    public static void showFinishDialog(final Activity activity, String msg) {
        if(activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper2.createDialog(activity,
                activity.getResources().getString(R.string.feis_reminder),
                msg,
                activity.getResources().getString(R.string.feis_noted),
                new TBMaterialDialog.ButtonCallback() {
                    @Override
                    public void onClick(TBMaterialDialog materialDialog, DialogAction dialogAction) {
                        if(activity != null) {
                            activity.finish();
                        }
                    }
                },
                "",
                null)
                .show();
    }
}
