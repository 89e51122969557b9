/*
 * Builds and shows an AlertDialog from a warning-dialog model: an optional title, styled text
 * lines placed in an inflated content layout, and at most one positive and one negative button.
 * The constructor copies the model's title, content list and buttons into fields and creates the
 * builder. show() fills that builder, creates and shows the dialog, and only then recolours the
 * buttons. Both buttons use ButtonClickListener, which cancels the dialog on click.
 */
package app.core.commerce.halo.global.trade.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.halo.global.trade.common.viewmodel.FloatTipsViewModel;
import com.taobao.tmoversea.android.R;

import app.color.SafeParser;

import java.util.List;

public class WarningDialogBuilder {
    public Context context;
    public Object owner;
    public String title;
    public List<FloatTipsViewModel.DialogContent> contentItems;
    public List<FloatTipsViewModel.DialogButton> buttons;
    /**
     * Created once per instance, so each call to show() adds to the same builder.
     */
    public AlertDialog.Builder builder;

    public WarningDialogBuilder(Context context, Object owner, FloatTipsViewModel.WarningDialog warningDialog) {
        this.context = context;
        this.owner = owner;
        this.title = warningDialog.title;
        this.contentItems = warningDialog.content;
        this.buttons = warningDialog.buttons;
        builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
    }

    public void show() {
        String btnPositiveText = null;
        String btnPositiveTextColor = null;
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and handed to the builder as the dialog's custom view. The
        // text lines are appended to its inner container.
        View dialogContentView = inflater.inflate(R.layout.halo_trade_widget_warning_dialog_content, null);
        ViewGroup contentItemsWrap = dialogContentView.findViewById(R.id.halo_widget_warning_dialog_content);
        builder.setView(dialogContentView);
        // Each content entry becomes a 16sp TextView, added in list order. contentItems is
        // iterated without a null check, unlike buttons below.
        for (FloatTipsViewModel.DialogContent item : contentItems) {
            TextView contentTextView = new TextView(context);
            contentTextView.setText(item.text);
            contentTextView.setTextSize(16);
            if (item.bold) {
                contentTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // A non-empty colour string is parsed with the gray resource passed as the fallback.
            // An empty one skips parsing and uses that gray directly.
            if (!TextUtils.isEmpty(item.color)) {
                contentTextView.setTextColor(SafeParser.parseColor(item.color, ContextCompat.getColor(context, R.color.halo_trade_txt_gray)));
            } else {
                contentTextView.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_txt_gray));
            }
            contentItemsWrap.addView(contentTextView);
        }
        String btnNegativeText = null;
        String btnPositiveUrl = null;
        String btnNegativeTextColor = null;
        if (buttons != null) {
            // Buttons are sorted by whether they carry an action URL. The last one with a URL
            // becomes positive, and the last one without becomes negative. For example, two
            // URL-less buttons leave only the second one's text.
            for (FloatTipsViewModel.DialogButton button : buttons) {
                String actionUrl = button.actionUrl;
                if (!TextUtils.isEmpty(actionUrl)) {
                    btnPositiveText = button.text;
                    btnPositiveUrl = actionUrl;
                    btnPositiveTextColor = button.textColor;
                } else {
                    btnNegativeText = button.text;
                    btnNegativeTextColor = button.textColor;
                }
            }
            // A button is added only when its text is non-empty, so a URL button with empty text
            // yields no positive button.
            if (!TextUtils.isEmpty(btnPositiveText)) {
                builder.setPositiveButton(btnPositiveText, new ButtonClickListener(context, btnPositiveUrl));
            }
            if (!TextUtils.isEmpty(btnNegativeText)) {
                builder.setNegativeButton(btnNegativeText, new ButtonClickListener(context, null));
            }
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        // Recolouring happens after show(), once the dialog has built its button views. It uses
        // the same non-empty text check, so getButton is called only for buttons that were added.
        // Fallback colours are the accent colour for positive and gray for negative.
        if (!TextUtils.isEmpty(btnPositiveText)) {
            Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btnPositive.setTextColor(SafeParser.parseColor(btnPositiveTextColor, ContextCompat.getColor(context, R.color.halo_trade_accent_color)));
        }
        if (!TextUtils.isEmpty(btnNegativeText)) {
            Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnNegative.setTextColor(SafeParser.parseColor(btnNegativeTextColor, ContextCompat.getColor(context, R.color.halo_trade_txt_gray)));
        }
    }

    /**
     * Shared by both buttons; the negative button is given a null URL.
     */
    public class ButtonClickListener implements DialogInterface.OnClickListener {
        public String actionUrl;

        public ButtonClickListener(Context context, String actionUrl) {
            this.actionUrl = actionUrl;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancels before the URL check, so either button closes the dialog.
            dialog.cancel();
            if (TextUtils.isEmpty(actionUrl)) {
                return;
            }
        }
    }
}
