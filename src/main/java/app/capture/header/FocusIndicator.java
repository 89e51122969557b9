/*
 * Shows a focus marker centred on a touch point and hides it one second later, using this
 * Handler's own message queue. showAt looks the view up on first use, places it by layout margins
 * and restarts the hide timer.
 */
package app.capture.header;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.tmoversea.android.R;

public class FocusIndicator extends Handler {
    private static final int FEIS_TIME_SLEEP = 1000;
    public Activity activity;
    public View focusView;
    public FocusIndicator(Activity activity) {
        this.activity= activity;
    }
    public void showAt(float x, float y) {
        // The marker view is looked up lazily; if the layout has none, showAt returns without
        // doing anything.
        if (focusView==null) {
            focusView= activity.findViewById(R.id.camera_focus);
        }
        if (focusView==null) {
            return;
        }
        focusView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusView
                .getLayoutParams();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float density = activity.getResources().getDisplayMetrics().density;
        // The marker is an 80 dp square. Example: at density 3 the width is 240 px, so a tap at
        // (500, 900) gives a left margin of 380 and a top margin of 780.
        int width = (int) (80 * density);
        params.topMargin = (int) y - width / 2;
        int margin = (int) x - width / 2;
        params.leftMargin = margin;
        int rightMargin = screenWidth - margin - width;
        // The right margin is set only when the marker would pass the right screen edge, and then
        // it is negative.
        if (screenWidth - margin < width){
            params.rightMargin = rightMargin;
        }
        focusView.setLayoutParams(params);

        // Removing the pending message 16 first makes repeated taps restart the one-second timer
        // instead of hiding the marker early.
        removeMessages(16);
        sendEmptyMessageDelayed(16, FEIS_TIME_SLEEP);
    }

    @Override
    public void handleMessage(Message message) {
        // Only message 16, sent by showAt, hides the marker.
        if (message.what == 16) {
            focusView.setVisibility(View.GONE);
        }
    }
}
