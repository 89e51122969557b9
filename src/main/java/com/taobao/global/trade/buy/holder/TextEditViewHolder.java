/*
 * Shows an editable text field for components typed "textEdit", with a title, a placeholder, an
 * error line and two image buttons, confirm and clear, that are visible only while the field has
 * focus. renderView fills the views from TextEditViewModel and draws each button as a 16dp bitmap
 * inside a one-character span. It then sets content descriptions from the model key and attaches
 * the focus and editor listeners. Confirm clears focus and posts a "textEditorSave" event with the
 * field's current text. Clear empties the field, the error line and the model value. Both buttons
 * then post an input track with the field text and a click track. Each track event carries the
 * model name plus the extra params.
 */
package com.taobao.global.trade.buy.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.color.DensityUtils;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.viewmodel.TextEditViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.analytics2.SputParametersManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 可编辑文本框
 */
public class TextEditViewHolder extends Component<TextEditViewModel> implements View.OnClickListener {

    public static final ComponentFactory<DMViewModel> creator = new ComponentFactory<DMViewModel>() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            return new TextEditViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_textedit, parent, false), delegate);
        }

        @Override
        public String getTypeName() {
            return "textEdit";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new TextEditViewModel(component);
        }
    };

    /**
     * Assigned on each render; onClick, submitEdit and tracking read it, so they need a prior
     * render.
     */
    public TextEditViewModel viewModel;

    public TextView titleView;
    public EditText editText;
    public TextView clearButton;
    public TextView editButton;
    public TextView errorView;


    public TextEditViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    /**
     * 绑定数据
     */
    @Override
    public void renderView(TextEditViewModel viewModel) {
        this.viewModel = viewModel;

        this.titleView.setText(this.viewModel.getEditTitle());

        String editValue = this.viewModel.getValue();
        String placeHolder = this.viewModel.getPlaceHolder();
        String errorText = this.viewModel.getErrorMsg();

        // An empty value empties the field and shows the placeholder as a hint.
        if (TextUtils.isEmpty(editValue)) {
            editText.setText("");
            editText.setHint(placeHolder);
        } else {
            editText.setText(editValue);
        }

        Context context = editButton.getContext();

        // 提交编辑按钮 视图
        Bitmap origin1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_confirm);
        // Decoded and scaled again on every render. The last argument turns off filtering when
        // scaling to dpToPx(16) on each side.
        Bitmap editButtonImg = Bitmap.createScaledBitmap(origin1, DensityUtils.dpToPx(16.0f), DensityUtils.dpToPx(16.0f), false);
        ImageSpan imageSpan1 = new ImageSpan(context, editButtonImg);
        // The single "0" is a placeholder character. The ImageSpan over range 0..1 draws the
        // bitmap in its place, so the TextView shows only the icon.
        SpannableString spannableString1 = new SpannableString("0");
        spannableString1.setSpan(imageSpan1, 0, 1, 17);
        editButton.setText(spannableString1);

        // 清空文本框 视图
        Bitmap origin2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_clear);
        Bitmap clearButtonImg = Bitmap.createScaledBitmap(origin2, DensityUtils.dpToPx(16.0f), DensityUtils.dpToPx(16.0f), false);
        ImageSpan imageSpan2 = new ImageSpan(context, clearButtonImg);
        SpannableString spannableString2 = new SpannableString("0");
        spannableString2.setSpan(imageSpan2, 0, 1, 17);
        clearButton.setText(spannableString2);

        // 错误提示 视图
        if (TextUtils.isEmpty(errorText)) {
            // An empty or null error message hides the line and also clears its text.
            errorView.setVisibility(View.GONE);
            errorView.setText("");
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorText);
        }

        // Set on every render; each call replaces the listener the view had before.
        clearButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        setupListeners();
        // The descriptions set here are read back by onClick and trackEdit as tracking ids.
        setContentDescriptions();
    }

    public final void setContentDescriptions() {
        String id = viewModel.getKey();
        itemView.setContentDescription(id);
        editButton.setContentDescription(id + "|edit_button");
        clearButton.setContentDescription(id + "|btn_clear");
        editText.setContentDescription(id + "|edit_text");
    }

    /**
     * 监听编辑框状态变化
     */
    public final void setupListeners() {
        // The buttons are visible only while the field has focus, so clearFocus in the confirm
        // branch hides them.
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                    editButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    // Enter consumes the action so it goes no further. If reading the key code
                    // throws, the exception is ignored and the action is not consumed.
                    if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        return true;
                    }

                } catch (Exception e) {}
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks on the root view also arrive here, because onViewCreated registers it.
        int id = view.getId();
        if ( id == R.id.btn_clear ) {
            // View and model are cleared together. trackEdit runs afterwards, so the input track
            // reports the empty value.
            editText.setText("");
            errorView.setText("");
            errorView.setVisibility(View.GONE);
            viewModel.setValue("");

            trackEdit();
            trackEvent(80001, SputParametersManager.buildParamsForPage(clearButton.getContentDescription().toString()));
        } else if (id == R.id.edit_button) {
            // Focus is cleared before submitting, so the focus listener hides both buttons; the
            // event then reports the field text.
            editText.clearFocus();
            submitEdit();

            trackEdit();
            trackEvent(95074, SputParametersManager.buildParamsForPage(editButton.getContentDescription().toString()));
        }
    }

    /**
     * 手动提交编辑
     */
    public final void submitEdit() {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("textEditorSave");
        event.setViewModel(viewModel);
        event.setSourceTag("textEditorSave");
        // The raw data is the field's current text, not the model value.
        event.withRawData(editText.getText().toString());
        getSdk().getEventCenter().postEvent(event);
    }

    public final void trackEvent(int eventCode, Map<String, String> extra) {
        Map<String, String> trackParams = new HashMap<>();
        // NAME is put first, so an entry in extra with the same key overwrites it.
        trackParams.put("NAME", viewModel.getName());
        trackParams.putAll(extra);

        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel);
        event.putParam("trackType", eventCode);
        event.putParam("extraData", trackParams);
        getSdk().getEventCenter().postEvent(event);
    }

    public final void trackEdit() {
        // Needs setContentDescriptions to have run, which happens in renderView.
        String componentId = this.editText.getContentDescription().toString();
        String value = this.editText.getText().toString();
        Map<String, String> extra = SputParametersManager.buildInputParamsSimple(componentId, value);

        trackEvent(80000, extra);
    }

    public final void onViewCreated(View view) {
        // The root view gets this holder as its click listener, but onClick acts only on the two
        // button ids.
        view.setOnClickListener(this);

        titleView = view.findViewById(R.id.left_title);
        editText = view.findViewById(R.id.edit_text);
        errorView = view.findViewById(R.id.error_msg);
        clearButton = view.findViewById(R.id.btn_clear);
        editButton = view.findViewById(R.id.edit_button);
    }
}
