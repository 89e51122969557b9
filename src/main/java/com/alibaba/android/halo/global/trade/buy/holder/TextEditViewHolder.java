/*
 * Binds an editable field to a TextEditViewModel, along with an icon, an error line, and clear and
 * edit buttons. renderView copies the value or hint, the button style and the error text from the
 * model, then reattaches listeners and content descriptions. The two buttons are visible only
 * while the field has focus. Clear empties the field, the error and the model value. Edit drops
 * focus and posts a "textEditorSave" event with the current text. Each button then posts its own
 * track event followed by an input track event (80000), using parameters derived from the content
 * descriptions.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.entity.ActionButton;
import com.alibaba.android.halo.global.trade.buy.viewmodel.TextEditViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.analytics2.SputParametersManager;
import app.event.TradeEvent;
import app.halo.floor.NativeAdapterDelegate;
import trade.buy.TradeBuySDK;

import java.util.HashMap;
import java.util.Map;

public class TextEditViewHolder extends Component<TextEditViewModel>  implements View.OnClickListener {

    public TUrlImageView iconView;
    public EditText editText;
    public TextView errorView;
    public IconFontTextView clearButton;
    public TextView editButton;

    public TextEditViewModel viewModel;

    /**
     * Keeps the watcher attached by the latest bindListeners so the next bind can detach it before
     * adding a new one.
     */
    private TextWatcher textWatcher;

    public TextEditViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    public final void onViewCreated(View view) {
        // The root shares this listener, but onClick's switch handles only the clear and edit
        // button ids, so a tap on the root does nothing.
        view.setOnClickListener(this);
        iconView = view.findViewById(R.id.left_icon);
        editText = view.findViewById(R.id.edit_text);
        errorView = view.findViewById(R.id.error_msg);
        clearButton = view.findViewById(R.id.btn_clear);
        editButton = view.findViewById(R.id.edit_button);
    }

    @Override
    public void onClick(View v) {
        ((TradeBuySDK)getSdk()).getConfig();

        // The root, the clear button and the edit button share this listener, so it branches on
        // the view id.
        switch (v.getId()) {
            case R.id.btn_clear: {
                editText.setText("");
                errorView.setText("");
                errorView.setVisibility(View.GONE);
                // The model value is cleared too, so the next renderView, which reads getValue,
                // does not put the old text back.
                viewModel.setValue("");
                HashMap<String, String> params = SputParametersManager.buildParamsForPage(clearButton.getContentDescription().toString());
                dispatchTrack(80001, params);
                // The field is already empty here, so the input track event reports empty text.
                sendEditTrack();
            }
            break;
            case R.id.edit_button: {
                // Dropping focus makes the focus listener hide both buttons before the save event
                // is posted with the current text.
                editText.clearFocus();
                sendEditorSave();
                HashMap<String, String> params = SputParametersManager.buildParamsForPage(editButton.getContentDescription().toString());
                dispatchTrack(95074, params);
                sendEditTrack();
            }
            break;
        }
    }

    public final void dispatchTrack(int trackType, Map<String, String> params) {
        // "NAME" is put first and the caller's params are added after it, so a params entry with
        // the key "NAME" replaces the model name.
        Map extraData =  new HashMap();
        extraData.put("NAME", viewModel.getName());
        extraData.putAll(params);
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel);
        event.putParam("trackType", trackType);
        event.putParam("extraData", extraData);
        getSdk().getEventCenter().postEvent(event);
    }

    @Override
    public void renderView(TextEditViewModel viewModel) {
        this.viewModel = viewModel;
        String icon = viewModel.getIcon();
        iconView.setImageUrl(icon);
        String value = this.viewModel.getValue();
        String placeHolder = this.viewModel.getPlaceHolder();
        String errorMsg = this.viewModel.getErrorMsg();
        // With an empty value the field is cleared and the hint is set.
        if (TextUtils.isEmpty(value)) {
            editText.setText("");
            editText.setHint(placeHolder);
        } else {
            editText.setText(value);
        }
        ActionButton actionButton = this.viewModel.getActionButton();
        // Text and color change only when the model supplies them; otherwise the layout's or a
        // previous bind's values remain. Color.parseColor accepts forms like "#RRGGBB" and throws
        // IllegalArgumentException for strings it cannot parse.
        if (!TextUtils.isEmpty(actionButton.getText())) {
            editButton.setText(actionButton.getText());
        }
        if (!TextUtils.isEmpty(actionButton.getTextColor())) {
            editButton.setTextColor(Color.parseColor(actionButton.getTextColor()));
        }

        // An empty or null message both hides and clears the error line; a non-empty one shows it.
        if (TextUtils.isEmpty(errorMsg)) {
            errorView.setVisibility(View.GONE);
            errorView.setText("");
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorMsg);
        }

        // These run on every render, and setting the same listener again just replaces it.
        clearButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        bindListeners();
        bindContentDescriptions();
    }

    public final void sendEditorSave() {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("textEditorSave");
        event.setViewModel(viewModel);
        event.setSourceTag("textEditorSave");
        event.withRawData(editText.getText().toString());
        getSdk().getEventCenter().postEvent(event);
    }

    public final void sendEditTrack() {
        // Parameters come from the field's description (key plus "|edit_text") and its current
        // text.
        dispatchTrack(80000, SputParametersManager.buildInputParamsSimple(editText.getContentDescription().toString(), editText.getText().toString()));
    }

    public final void bindContentDescriptions() {
        // Each view gets the key plus a fixed suffix, so key "note" gives "note|edit_button",
        // "note|btn_clear" and "note|edit_text" for the click-time tracking parameters.
        String key = viewModel.getKey();
        itemView.setContentDescription(key);
        editButton.setContentDescription(key + "|edit_button");
        clearButton.setContentDescription(key + "|btn_clear");
        editText.setContentDescription(key + "|edit_text");
    }

    public final void bindListeners() {
        // The buttons exist only while editing. The edit button's clearFocus call hides them again
        // through this listener.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
                // Only a key event with the Enter key code returns true, which consumes the
                // action. Any exception inside the try is swallowed, so the result stays false and
                // the editor action falls through to default handling.
                boolean isEnter = false;
                // event may be null for soft keyboard actions
                try {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        isEnter = true;
                    }

                } catch (Exception ignored) {

                }
                return isEnter;
            }
        });

        // Detaching the previous watcher before adding a new one keeps renders from stacking one
        // watcher per bind on the same EditText.
        editText.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        editText.addTextChangedListener(textWatcher);
    }
}
