/*
 * Progress dialog with its own layout: a spinning image and an optional message. It shows and
 * dismisses only while ActivityUtils reports the context's activity alive, and otherwise just
 * logs. A message set before show is kept and applied once the layout exists.
 */
package g.r.j.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import app.main.base.util.ActivityUtils;

public class LoadingDialog extends ProgressDialog {
    public CharSequence message;
    public ImageView progressBar;
    public TextView messageView;

    public LoadingDialog(Context cxt) {
        super(cxt, R.style.ProgressDialog);
    }

    /**
     * Stops the rotation before dismissing. When the activity is not alive, the dialog stays and
     * only a debug line is logged.
     */
    @Override
    public void dismiss() {
        if (ActivityUtils.isActivityAlive(getContext())) {
            if (progressBar != null)
                progressBar.clearAnimation();
            super.dismiss();
        } else {
            Log.d("CoAlertDialog", "Activity is not active !");
        }
    }

    /**
     * Before show, messageView is null, so the message is only stored. An empty or null message
     * hides the text view.
     */
    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            messageView.setText(message);
        }
    }

    @Override
    public void show() {
        if (ActivityUtils.isActivityAlive(getContext())) {
            // setContentView comes after super.show, so the views exist only from this point; the
            // stored message is then applied to them.
            super.show();
            setContentView(R.layout.widget_seller_progress_dialog);
            setCanceledOnTouchOutside(false);
            messageView = (TextView)this.findViewById(R.id.text_view);
            setMessage(message);
            progressBar = (ImageView)this.findViewById(R.id.progress_bar);
            // One full turn about the image centre every 1000 ms, repeating without end at
            // constant speed because of the linear interpolator.
            Animation anim = new RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF,0.5f,
                    Animation.RELATIVE_TO_SELF,0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setFillAfter(true);
            anim.setDuration(1000);
            progressBar.startAnimation(anim);
        } else {
            Log.d("CoPopupDialog", "Activity is not active !");
        }
    }
}
