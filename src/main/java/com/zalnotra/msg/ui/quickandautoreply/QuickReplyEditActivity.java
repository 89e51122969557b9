/*
 * Provides a full-screen text editor that the auto-reply settings screen opens for a result. It
 * reads the setting key and the current text from the Intent extras, fills the input, shows an add
 * or edit title and slides the container in. Save returns the text together with the unchanged key
 * as RESULT_OK. Back, or saving empty text, closes without setting a result. A counter shows the
 * current length over 2000, and a layout listener pads it above the soft keyboard.
 */
package com.zalnotra.msg.ui.quickandautoreply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import im.message.kit.core.base.BaseActivity;

public class QuickReplyEditActivity extends BaseActivity {

    private LinearLayout backButton;

    private TextView numberView;

    private EditText inputEdit;

    private TextView saveButton;

    private TextView titleView;

    private String initialValue;

    private String settingKey;

    private View rootView;

    private View containerView;

    private TextView counterView;

    /**
     * Has to run before initViews, which reads initialValue to choose the title and fill the
     * input.
     */
    private void readIntentExtras() {
        settingKey = getIntent().getStringExtra("req_setting_key_id");
        initialValue = getIntent().getStringExtra("req_setting_key_value");
    }

    /**
     * On every layout pass, the part of the root view below the visible frame is treated as the
     * keyboard height. For example, with a root height of 2000 and r.bottom at 1200, the padding
     * is 800, which lifts the counter above the keyboard.
     */
    private void setupKeyboardPadding() {
        inputEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                numberView.setPadding(0, 0, 0, keypadHeight);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.chatting_activity_quickreply_edit);
        readIntentExtras();
        initViews();
        // Top padding is added only when a positive status bar height is reported, so the content
        // starts below the status bar.
        int statusBarHeight = getStatusBarHeight();
        if(statusBarHeight > 0) {
            rootView.setPadding(0, statusBarHeight, 0, 0);
        }
        setupKeyboardPadding();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without setResult gives the caller RESULT_CANCELED, so its existing text
                // stays as it is.
                if(TextUtils.isEmpty(inputEdit.getText().toString())){
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("req_setting_key_value", inputEdit.getText().toString());
                // The key is sent back as received, so the settings screen knows which field the
                // text belongs to.
                intent.putExtra("req_setting_key_id", settingKey);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is the Editable's length; 2000 is only display text, and this code
                // sets no limit on the input.
                int length = editable.length();
                counterView.setText(length + "/2000");
            }
        });
    }

    /**
     * counterView and numberView are looked up by the same id, so the counter text and the
     * keyboard padding both act on one view.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.edit_dialog_title);
        rootView = findViewById(R.id.edit_root);
        containerView = findViewById(R.id.edit_container);
        inputEdit = (EditText) findViewById(R.id.edit_input);
        counterView = (TextView) findViewById(R.id.edit_number);
        if(!TextUtils.isEmpty(initialValue)) {
            inputEdit.setText(initialValue);
            titleView.setText(this.getResources().getString(R.string.global_im_quick_reply_setting_title_edit));
        } else {
            titleView.setText(this.getResources().getString(R.string.global_im_quick_reply_setting_title_add));
        }
        numberView = (TextView) findViewById(R.id.edit_number);
        saveButton = (TextView) findViewById(R.id.edit_save);
        backButton = (LinearLayout)findViewById(R.id.edit_back);
        Animation comeInAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_select_item_view_in);
        containerView.startAnimation(comeInAnimation);
    }
}
