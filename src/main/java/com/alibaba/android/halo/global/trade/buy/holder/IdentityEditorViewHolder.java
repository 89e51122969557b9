/*
 * Binds an identity editor row: a selector label showing the chosen option, a text field holding
 * that option's editor value, an error line, and clear and save buttons that appear only while the
 * field has focus. renderView stores the view model and fills the views from the option and editor
 * entries at the selected index. Taps open a selection dialog, clear the field or save it. Each
 * action posts event-center events: a change or save event carrying the index or text, plus a
 * trackPage event built by track. The constructor binds views and installs listeners before any
 * model exists, so renderView must run before any tap, since the handlers read the model and the
 * content descriptions it sets.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.entity.SelectOption;
import com.alibaba.android.halo.global.trade.buy.entity.TextEdit;
import com.alibaba.android.halo.global.trade.buy.viewmodel.IdentityEditorViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.trade.selectdialog.SimpleSelectDialog;
import app.analytics2.SputParametersManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentityEditorViewHolder extends Component<IdentityEditorViewModel> implements View.OnClickListener {
    /**
     * Set only by renderView; every click handler and track read it, so it is null until the first
     * render.
     */
    public IdentityEditorViewModel model;

    public LinearLayout selectView;
    public TextView labelView;
    public EditText editText;
    public TextView errorView;
    public IconFontTextView clearView;
    public TextView saveView;

    public IdentityEditorViewHolder(View itemView, NativeAdapterDelegate adapter) {
        super(itemView, adapter);
        itemView.getContext();
        onViewCreated(itemView);
    }

    public final void setupListeners() {
        // Clear and save are visible only while the field has focus and are hidden again when it
        // loses focus.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearView.setVisibility(View.VISIBLE);
                    saveView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                    saveView.setVisibility(View.GONE);
                }

            }
        });
        // Returns true, consuming the action, only when the key event is Enter; a null event, as
        // sent for IME actions, throws inside the try and leaves the result false.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                try {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        result = true;
                    }
                } catch (Exception e) {
                }
                return result;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        selectView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        clearView.setOnClickListener(this);
    }

    /**
     * Posts a TextEditorSelectChange event whose raw data is the confirmed position, for example 2
     * after the third dialog entry is confirmed.
     */
    public final void sendSelectChange(int idx) {
        TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
        tradeEvent.setEventKey("TextEditorSelectChange");
        tradeEvent.setViewModel(model);
        tradeEvent.setSourceTag("TextEditorSelectChange");
        tradeEvent.withRawData(idx);
        getSdk().getEventCenter().postEvent(tradeEvent);
    }

    /**
     * Posts identityEditorSave with the field's current text as raw data, exactly as typed.
     */
    public final void sendSave() {
        TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
        tradeEvent.setEventKey("identityEditorSave");
        tradeEvent.setViewModel(model);
        tradeEvent.setSourceTag("identityEditorSave");
        tradeEvent.withRawData(editText.getText().toString());
        getSdk().getEventCenter().postEvent(tradeEvent);
    }

    /**
     * Reads the field's content description, which only updateContentDescriptions sets during
     * renderView, together with the current text, and reports both through track.
     */
    public final void trackInput() {
        // identity editor input
        track(80005,
                SputParametersManager.buildInputParamsSimple(editText.getContentDescription().toString(),
                        editText.getText().toString()));
    }

    /**
     * Copies the caller's parameters into an Object-valued map and adds NAME, the value of the
     * option at the model's selected index, which must be a valid position in getSelectOptions.
     * The result is posted as a trackPage event with trackType and extraData params.
     */
    public final void track(int trackType, Map<String, String> params) {
        Map<String, Object> extraData = new HashMap<>();
        extraData.putAll(params);
        int selectIndex = model.getSelectedIndex();
        SelectOption option = model.getSelectOptions().get(selectIndex);
        extraData.put("NAME", option.value);
        TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
        tradeEvent.setEventKey("trackPage");
        tradeEvent.setViewModel(model);

        tradeEvent.putParam("trackType", trackType);
        tradeEvent.putParam("extraData", extraData);

        getSdk().getEventCenter().postEvent(tradeEvent);
    }

    /**
     * Builds one dialog item per option, in list order, labelled with the option text; only the
     * item at the model's selected index is flagged selected, the rest keep the item's default.
     */
    public final List<SimpleSelectDialog.SelectItem> buildSelectItems() {
        List<SimpleSelectDialog.SelectItem> selectItems = new ArrayList<>();
        List<SelectOption> optionList = model.getSelectOptions();
        SimpleSelectDialog.SelectItem selectItem;
        int count = optionList.size();
        for (int i = 0; i < count; i++) {
            SelectOption option = optionList.get(i);
            selectItem = new SimpleSelectDialog.SelectItem();
            selectItem.label = option.text;
            String value = option.value;
            if (model.getSelectedIndex() == i) {
                selectItem.selected = Boolean.TRUE;
            }
            selectItems.add(selectItem);
        }
        return selectItems;
    }

    @Override
    public void renderView(IdentityEditorViewModel viewModel) {
        this.model = viewModel;
        int index;
        // Options and editors are parallel lists: the selected index picks the label from one and
        // the text, error and button text from the other, so both must hold that index.
        List<SelectOption> optionList = this.model.getSelectOptions();
        List<TextEdit> editList = this.model.getEditors();
        // select text
        index = this.model.getSelectedIndex();
        String selectText = optionList.get(index).text;
        TextEdit textEdit = editList.get(index);
        // A null or empty errorMsg hides the error line and blanks its text, so a reused holder
        // shows no stale error.
        if (!TextUtils.isEmpty(textEdit.errorMsg)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(textEdit.errorMsg);
        } else {
            errorView.setVisibility(View.GONE);
            errorView.setText("");
        }
        labelView.setText(selectText);
        // text editor
        editText.setText(textEdit.value);
        saveView.setText(textEdit.editButton.getText());
        // content description
        updateContentDescriptions();
    }

    /**
     * Opens a dialog preset to the model's selected index; item clicks are only tracked, while
     * confirming updates this row and reports the new position.
     */
    public final void showSelectDialog() {
        final SimpleSelectDialog dialog = new SimpleSelectDialog(getContext());
        dialog.setTitle(model.getSelectPanelTitle());
        SimpleSelectDialog.SelectListener listener = new SimpleSelectDialog.SelectListener() {
            @Override
            public void onShown(View dialogView) {
                // identity editor select panel show
                HashMap<String, String> params = SputParametersManager.buildParamsForPage(dialogView.getContentDescription().toString());
                track(80007, params);
            }

            @Override
            public void onItemClick(SimpleSelectDialog.SelectItem item, int position, View dialogView) {
                HashMap<String, String> params = SputParametersManager.buildParamsForPage(dialogView.getContentDescription().toString());
                track(80006, params);
            }

            @Override
            public void onConfirm(SimpleSelectDialog.SelectItem item, int position) {
                // Confirm refreshes the label and text locally; the model's selected index is not
                // changed here, only reported through sendSelectChange.
                String selectText = model.getSelectOptions().get(position).text;
                labelView.setText(selectText);

                TextEdit textEdit;
                textEdit = model.getEditors().get(position);
                // An empty editor value puts the placeholder into the field as text rather than as
                // a hint, so a following save sends it.
                if (!TextUtils.isEmpty(textEdit.value)) {
                    editText.setText(textEdit.value);
                } else {
                    editText.setText(textEdit.placeHolder);
                }
                sendSelectChange(position);
                dialog.close();
            }
        };
        dialog.setListener(listener);
        dialog.setConfirmText(model.getSelectButton().getText());
        dialog.setItems(buildSelectItems());
        dialog.setSelectedIndex(model.getSelectedIndex());
        dialog.show();
    }

    /**
     * Each description is the model key plus a fixed suffix, for example "k|btn_save". SputParametersManager
     * reads these strings back as tracking parameters.
     */
    public final void updateContentDescriptions() {
        String key = model.getKey();
        itemView.setContentDescription(key);
        selectView.setContentDescription(key + "|identity_select");
        saveView.setContentDescription(key + "|btn_save");
        clearView.setContentDescription(key + "|btn_clear");
        editText.setContentDescription(key + "|text_edit");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the content description used for tracking is the key-based string
        // set by updateContentDescriptions.
        int id = v.getId();
        HashMap<String, String> params = SputParametersManager.buildParamsForPage(v.getContentDescription().toString());
        if (id == R.id.identity_select) {
            showSelectDialog();
            // identity editor select click
            track(80004, params);
        } else if (id == R.id.btn_save) {
            // The save event is posted before the tracking events, and trackInput reports the same
            // text the save event carried.
            sendSave();
            // identity editor save
            track(80002, params);
            trackInput();
        } else if (id == R.id.btn_clear) {
            // Clear empties the field and hides any error; it posts no change event of its own,
            // only tracking.
            editText.setText("");
            errorView.setText("");
            errorView.setVisibility(View.GONE);
            // identity editor clear
            track(80003, params);
            trackInput();
        }
    }

    /**
     * Binds child views by id and then installs listeners; the listeners use these fields, so
     * binding must come first.
     */
    public final void onViewCreated(View itemView) {
        selectView = itemView.findViewById(R.id.identity_select);
        labelView = itemView.findViewById(R.id.identity_label);
        editText = itemView.findViewById(R.id.text_edit);
        errorView = itemView.findViewById(R.id.error_msg);
        clearView = itemView.findViewById(R.id.btn_clear);
        saveView = itemView.findViewById(R.id.btn_save);

        setupListeners();
    }

}
