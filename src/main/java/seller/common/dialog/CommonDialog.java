/*
 * A no-title dialog built from a fixed layout holding an optional header image, title, content,
 * cancel and confirm buttons, and a do-not-remind checkbox row. The constructor inflates the
 * layout, sizes the window and caches each child view. The nested Builder collects texts and
 * listeners and, in create, applies them to a fresh dialog by setting or hiding each part. Both
 * buttons send clicks to onClick, which forwards them to a single DialogActionListener.
 */
package seller.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.platform.DeviceInfo;

import app.ui.helper.UiUtils2;

/**
 * <p>
 * 通用 Dialog 组件.
 * <p>
 * 支持配置如下. <br /> 1. 标题图片. <br /> 2. 标题是否显示, 标题内容. <br /> 3. 内容. <br /> 4. 取消按钮是否显示,
 * 不显示时同时隐藏按钮中间的竖线. <br /> 5. 确定按钮文案. <br /> 6. 不再提醒选项.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public ImageView titleImage;
    public TextView titleView;
    public TextView contentView;
    public TextView cancelButton;
    public TextView confirmButton;
    public View bottomDivider;
    public CheckBox checkBox;
    public TextView remindView;
    public View checkLayout;

    /**
     * One listener serves both buttons; when it is null a confirm click just dismisses the dialog.
     */
    public DialogActionListener listener;

    public TextView getCancelButton() {
        return this.cancelButton;
    }

    public View getCheckLayout() {
        return this.checkLayout;
    }

    public TextView getConfirmButton() {
        return this.confirmButton;
    }

    public TextView getContentView() {
        return this.contentView;
    }

    public ImageView getTitleImage() {
        return this.titleImage;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    public void setButtonListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public void setRemindCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setRemindText(String remindText) {
        remindView.setText(remindText);
    }

    @Override
    public void onClick(View view) {
        // Cancel dismisses before notifying the listener, so onCancel runs on a dialog that is
        // already closing; with no listener set, a cancel click has no effect.
        if (view.getId() == R.id.dialog_cancel) {
            if (listener != null) {
                dismiss();
                listener.onCancel(this);
            }
        } else {
            // Every other click counts as confirm, and the dialog stays open unless the listener
            // dismisses it.
            if (listener != null) {
                listener.onConfirm(this);
            } else {
                dismiss();
            }
        }
    }

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_seller_default);

        // Replaces the default window background with a transparent color so only the inflated
        // layout draws.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.seller_transparent);
        }

        // Width is the screen width minus a 48dp margin, capped at 328dp; where 48dp is 144px and
        // 328dp is 984px, a 1080px screen gives 936px, which is kept, while a 1440px screen gives
        // 1296px, capped to 984px.
        int w = DeviceInfo.getInstance().getScreenWidth() - UiUtils2.dpToPx(getContext(), 48);
        if (w > UiUtils2.dpToPx(context, 328)) {
            w = UiUtils2.dpToPx(context, 328);
        }
        // Height wraps the content, so hidden parts shrink the dialog.
        getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.titleImage = (ImageView)findViewById(R.id.dialog_title_img);
        this.titleView = (TextView)findViewById(R.id.dialog_title);
        this.contentView = (TextView)findViewById(R.id.dialog_content);
        this.cancelButton = (TextView)findViewById(R.id.dialog_cancel);
        this.confirmButton = (TextView)findViewById(R.id.dialog_confirm);
        this.bottomDivider = findViewById(R.id.dialog_bottom_vertical_line);
        this.checkBox = (CheckBox)findViewById(R.id.dialog_item_check_box);
        this.remindView = (TextView)findViewById(R.id.dialog_item_remind);
        this.checkLayout = findViewById(R.id.dialog_check_layout);

        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    /**
     * A plain field holder; each setter returns this for chaining, and no dialog is touched until
     * create.
     */
    public static class Builder {


        public int imageRes;
        public String title;
        public String content;
        public String cancelText;
        public String confirmText;
        public DialogActionListener listener;
        public int cancelColor;
        public boolean showRemind;
        public String remindText;
        public CompoundButton.OnCheckedChangeListener remindListener;

        public Builder setImageResource2(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Cancel and confirm share one listener field, so whichever of setCancelButton or
         * setConfirmButton is called last sets the listener for both buttons.
         */
        public Builder setCancelButton(String cancelText,
            DialogActionListener listener) {
            this.cancelText = cancelText;
            this.listener = listener;
            return this;
        }

        /**
         * Zero means keep the layout's cancel color, because create applies only a nonzero value.
         */
        public Builder setCancelTextColor(int color2) {
            this.cancelColor = color2;
            return this;
        }

        public Builder setConfirmButton(String confirmText,
            DialogActionListener listener) {
            this.confirmText = confirmText;
            this.listener = listener;
            return this;
        }

        public Builder setRemindOption(String remindText, CompoundButton.OnCheckedChangeListener listener) {
            this.showRemind = true;
            this.remindText = remindText;
            this.remindListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current fields, so one builder can produce
         * several. Unset parts are hidden, except the confirm button, which keeps the layout's
         * default text when confirmText is empty.
         */
        public CommonDialog create(Context context) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.getTitleImage().setVisibility(this.imageRes > 0 ? View.VISIBLE : View.GONE);
            // With a header image, the content text is centered under it.
            if (this.imageRes > 0) {
                dialog.getTitleImage().setImageResource(this.imageRes);
                dialog.getContentView().setGravity(Gravity.CENTER);
            }

            if (TextUtils.isEmpty(this.title)) {
                dialog.getTitleView().setVisibility(View.GONE);
            } else {
                dialog.getTitleView().setText(this.title);
                dialog.getTitleView().setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(this.content)) {
                dialog.getContentView().setVisibility(View.GONE);
            } else {
                dialog.getContentView().setVisibility(View.VISIBLE);
                dialog.getContentView().setText(this.content);
            }

            // Without cancel text, both the cancel button and the vertical line between the
            // buttons are hidden, leaving only confirm.
            if (!TextUtils.isEmpty(this.cancelText)) {
                dialog.getCancelButton().setText(this.cancelText);
            }else {
                dialog.getCancelButton().setVisibility(View.GONE);
                dialog.getBottomDivider().setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.confirmText)) {
                dialog.getConfirmButton().setText(this.confirmText);
            }

            if (cancelColor != 0) {
                dialog.getCancelButton().setTextColor(this.cancelColor);
            }

            dialog.setButtonListener(listener);
            // The remind row is visible only after setRemindOption, but the remind text and
            // checked listener are applied even when they are null.
            dialog.getCheckLayout().setVisibility(showRemind ? View.VISIBLE : View.GONE);
            dialog.setRemindText(remindText);
            dialog.setRemindCheckedListener(remindListener);
            return dialog;
        }
    }
}
