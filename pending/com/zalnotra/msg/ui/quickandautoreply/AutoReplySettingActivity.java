/*
 * Runs the settings screen for three auto-reply modes: welcome message, working hours and holiday
 * mode. onCreate builds the views and title bar, then asks an AutoReplyModel presenter to fetch
 * data; onAutoReplyLoaded stores the result in autoReplyInfo and draws each section. Switch taps
 * and accepted text edits change that one shared AutoReplyInfo in place and set the changed flag.
 * Text is edited in QuickReplyEditActivity, started for result with request code 1 and a key of
 * "welcome", "working" or "holiday", which onActivityResult uses to route the new text back. Save
 * passes autoReplyInfo to the presenter, and only onSaveSuccess clears changed again.
 */
package com.zalnotra.msg.ui.quickandautoreply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyAction;
import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyInfo;
import com.zalnotra.msg.ui.view.common.SingleLineItem;
import com.taobao.tmoversea.android.R;

import quickreply.presenter.AutoReplyCallback;
import quickreply.presenter.AutoReplyModel;
import quickreply.presenter.AutoReplyService;
import im.message.kit.core.base.BaseActivity;
import app.service.ServiceRegistry;
import app.service.ViewProviderFactory;
import im.message.kit.core.widget.dialog.ConfirmDialog;
import app.ui.widget.api.TitleBar;

/**
 * auto reply setting activity
 */
public class AutoReplySettingActivity extends BaseActivity implements View.OnClickListener, AutoReplyCallback {

    private SingleLineItem welcomeItem;

    private SingleLineItem workingHoursItem;

    private SingleLineItem holidayItem;

    /**
     * Each section's sub view is inflated from a ViewStub on its first bind and cached here,
     * because a stub can be inflated only once and cannot be found by its id afterwards.
     */
    private View welcomeSubView;

    private View workingHoursSubView;

    private View holidaySubView;

    private LinearLayout containerLayout;

    private TextView welcomeTextView;

    private TextView workingHoursTextView;

    private TextView holidayTextView;

    private LinearLayout interactionRootLayout;

    private ImageView messageSwitchImage;

    private ImageView interactionSwitchImage;

    private TextView interactionTitleView;

    private TextView welcomeEditButton;

    private LinearLayout interactionValueLayout;

    private LinearLayout warningLayout;

    private TextView warningValueView;

    private AutoReplyService presenter;

    /**
     * Set to true by every switch tap and every accepted edit, and cleared only in onSaveSuccess;
     * the back action reads it to choose between asking about unsaved changes and closing at once.
     */
    private boolean changed = false;

    /**
     * Null until onAutoReplyLoaded gets data, so onClick ignores row taps until then; the bind
     * methods, listeners and edit results all change this one object.
     */
    private AutoReplyInfo autoReplyInfo;

    private String identifier;

    /**
     * Must run before initTitleBar, which uses containerLayout. All three switches show the off
     * icon until loaded data replaces it.
     */
    private void initViews() {
        containerLayout = (LinearLayout) findViewById(R.id.container);
        welcomeItem = (SingleLineItem) findViewById(R.id.item_welcome);
        workingHoursItem = (SingleLineItem) findViewById(R.id.item_working_hours);
        holidayItem = (SingleLineItem) findViewById(R.id.item_holiday_mode);
        warningLayout = (LinearLayout) findViewById(R.id.autoreply_interaction_warning);
        warningValueView = (TextView) findViewById(R.id.autoreply_interaction_warning_value);
        highlightTip(warningValueView, this.getResources().getString(R.string.global_im_auto_reply_interaction_tip_key),this.getResources().getString(R.string.global_im_auto_reply_interaction_tip_value));

        welcomeItem.setOnClickListener(this);
        workingHoursItem.setOnClickListener(this);
        holidayItem.setOnClickListener(this);

        setupItem(welcomeItem, this.getResources().getString(R.string.global_im_auto_reply_welcome_message));
        setupItem(workingHoursItem, this.getResources().getString(R.string.global_im_auto_reply_working_hours));
        setupItem(holidayItem, this.getResources().getString(R.string.global_im_auto_reply_holiday_mode));
    }

    /**
     * Runs on load, on every welcome toggle and from its own two mode switches, and redraws the
     * whole section each time. When the welcome switch is on, the interaction title turns grey (G)
     * if there are no actions and dark (D) if there are. The action switch then picks either the
     * action list or the plain welcome text with its edit button.
     */
    private void bindWelcomeItem(final AutoReplyInfo info) {
        // The child views are looked up only once, right after the stub is inflated, and then
        // reused on every later bind.
        if(welcomeSubView == null) {
            ViewStub subWelcomeItem = (ViewStub) findViewById(R.id.item_welcome_subitem);
            if (subWelcomeItem != null) {
                welcomeSubView = subWelcomeItem.inflate();
            }
            if (welcomeSubView != null) {
                welcomeTextView = (TextView) welcomeSubView.findViewById(R.id.autoreply_welcome_text);
                interactionRootLayout = (LinearLayout) welcomeSubView.findViewById(R.id.autoreply_interaction_root);
                messageSwitchImage = (ImageView) welcomeSubView.findViewById(R.id.btn_switch_message);
                interactionSwitchImage = (ImageView) welcomeSubView.findViewById(R.id.autoreply_interaction_btn_switch);
                interactionTitleView = (TextView) welcomeSubView.findViewById(R.id.autoreply_interaction_title);
                welcomeEditButton = (TextView) welcomeSubView.findViewById(R.id.autoreply_welcome_edit_btn);
                interactionValueLayout = (LinearLayout) welcomeSubView.findViewById(R.id.autoreply_interaction_value);
            }
        }
        if(welcomeSubView != null) {
            if(info.isWelcomeSwitch()) {
                welcomeSubView.setVisibility(View.VISIBLE);
                // The warning layout sits outside the sub view but follows the welcome switch too.
                warningLayout.setVisibility(View.VISIBLE);
                interactionRootLayout.setVisibility(View.VISIBLE);
                messageSwitchImage.setVisibility(View.VISIBLE);
                interactionSwitchImage.setVisibility(View.VISIBLE);
                welcomeTextView.setText(info.getWelcomeText());
                if(info.getActionTable()== null || info.getActionTable().isEmpty()) {
                    interactionTitleView.setTextColor(getResources().getColor(R.color.G));
                }else{
                    interactionTitleView.setTextColor(getResources().getColor(R.color.D));
                }
                if(info.isActionSwitch()){
                    interactionSwitchImage.setBackgroundResource(R.drawable.icon_autoreply_checked);
                    messageSwitchImage.setBackgroundResource(R.drawable.icon_autoreply_uncheck);
                    welcomeTextView.setVisibility(View.GONE);
                    welcomeEditButton.setVisibility(View.GONE);
                    fillActionList(interactionValueLayout, info);
                } else {
                    interactionSwitchImage.setBackgroundResource(R.drawable.icon_autoreply_uncheck);
                    messageSwitchImage.setBackgroundResource(R.drawable.icon_autoreply_checked);
                    welcomeTextView.setVisibility(View.VISIBLE);
                    welcomeEditButton.setVisibility(View.VISIBLE);
                    // removeAllViews also detaches the title, so the title is added back and ends
                    // up as the only child.
                    interactionValueLayout.removeAllViews();
                    interactionValueLayout.addView(interactionTitleView);
                }
                // New listeners replace the old ones on each bind. They write to the autoReplyInfo
                // field and rebind with the captured info, and every caller passes that same
                // field.
                messageSwitchImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changed = true;
                        autoReplyInfo.setActionSwitch(false);
                        bindWelcomeItem(info);
                    }
                });
                interactionSwitchImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changed = true;
                        autoReplyInfo.setActionSwitch(true);
                        bindWelcomeItem(info);
                    }
                });
                // Opens the editor with the current text and the key "welcome"; onActivityResult
                // only handles request code 1. overridePendingTransition(0, 0) turns off the
                // system transition, because the editor plays its own slide-in.
                welcomeEditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(AutoReplySettingActivity.this,
                                QuickReplyEditActivity.class);
                        intent.putExtra("req_setting_key_value", info.getWelcomeText());
                        intent.putExtra("req_setting_key_id", "welcome");
                        startActivityForResult(intent, 1);
                        overridePendingTransition(0, 0);
                    }
                });
            } else {
                // Only the sub view and the warning are hidden, so the mode switches inside keep
                // their last state for the next time it is shown.
                welcomeSubView.setVisibility(View.GONE);
                warningLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * workingHoursTextView is only assigned here, in the branch where the section is on.
     * onActivityResult writes to it, which works because the edit button can only be reached after
     * this branch has run.
     */
    private void bindWorkingHoursItem(final AutoReplyInfo info) {
        if(workingHoursSubView == null) {
            ViewStub subWorkingHoursItem = (ViewStub) findViewById(R.id.item_work_hours_subitem);
            if (subWorkingHoursItem != null) {
                workingHoursSubView = subWorkingHoursItem.inflate();
            }
        }
        if(workingHoursSubView != null) {
            if(info.isWorkTimeSwitch()) {
                workingHoursSubView.setVisibility(View.VISIBLE);
                workingHoursTextView = (TextView) workingHoursSubView.findViewById(R.id.autoreply_welcome_text);
                workingHoursTextView.setText(info.getWorkTimeText());
                workingHoursSubView.findViewById(R.id.autoreply_welcome_edit_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(AutoReplySettingActivity.this,
                                QuickReplyEditActivity.class);
                        intent.putExtra("req_setting_key_value", info.getWorkTimeText());
                        intent.putExtra("req_setting_key_id", "working");
                        startActivityForResult(intent, 1);
                        overridePendingTransition(0, 0);
                    }
                });
            } else {
                workingHoursSubView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Save hands the data to the presenter but leaves the screen open, and the outcome arrives
     * later as a toast through onSaveSuccess or onSaveFailure. Quit closes the screen without
     * saving.
     */
    private void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(this.getResources().getString(R.string.global_im_auto_reply_dialog_title));
        dialog.setContent(this.getResources().getString(R.string.global_im_auto_reply_dialog_content));
        dialog.setNegativeText(this.getResources().getString(R.string.global_im_auto_reply_dialog_quit));
        dialog.setPositiveText(this.getResources().getString(R.string.global_im_auto_reply_dialog_save));
        dialog.setListener(new ConfirmDialog.ActionListener() {
            @Override
            public void onSave() {
                if(presenter != null) {
                    presenter.saveAutoReply(autoReplyInfo);
                }
            }

            @Override
            public void onQuit() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onSaveSuccess() {
        // Clearing the flag lets the next back press close the screen without the dialog.
        changed = false;
        Toast.makeText(this, this.getResources().getString(R.string.lazada_im_save_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveFailure() {
        Toast.makeText(this, this.getResources().getString(R.string.lazada_im_save_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a RESULT_OK reply to request 1 that has both a key and text is applied, so an editor
     * closed with empty text changes nothing. For example, key "working" with text "Back at 9"
     * updates the work-time text and its text view. changed is set before the key is matched, so
     * an unknown key still marks the screen as changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                String result = data.getStringExtra("req_setting_key_value");
                String key = data.getStringExtra("req_setting_key_id");
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(result)){
                    return;
                } else {
                    changed = true;
                    if (TextUtils.equals("welcome", key)) {
                        if (autoReplyInfo != null) {
                            autoReplyInfo.setWelcomeText(result);
                        }
                        // The text view is updated even when autoReplyInfo is null.
                        welcomeTextView.setText(result);
                    } else if (TextUtils.equals("working", key)) {
                        if (autoReplyInfo != null) {
                            autoReplyInfo.setWorkTimeText(result);
                        }
                        workingHoursTextView.setText(result);
                    } else if(TextUtils.equals("holiday", key)){
                        if (autoReplyInfo != null) {
                            autoReplyInfo.setHolidayText(result);
                        }
                        holidayTextView.setText(result);
                    }
                }
            }
        }
    }

    /**
     * Each of the three rows flips its flag, redraws its switch icon and rebinds its section. Both
     * icon and section read the flipped value from autoReplyInfo, which is the same object as
     * information.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        AutoReplyInfo information = autoReplyInfo;
        if(information == null) {
            return;
        }
        if (id == R.id.item_welcome) {
            changed = true;
            information.setWelcomeSwitch(!information.isWelcomeSwitch());
            setSwitchIcon(welcomeItem, autoReplyInfo.isWelcomeSwitch());
            bindWelcomeItem(autoReplyInfo);
        } else if (id == R.id.item_working_hours) {
            changed = true;
            information.setWorkTimeSwitch(!information.isWorkTimeSwitch());
            setSwitchIcon(workingHoursItem, autoReplyInfo.isWorkTimeSwitch());
            bindWorkingHoursItem(autoReplyInfo);
        } else if (id == R.id.item_holiday_mode) {
            changed = true;
            information.setHolidaySwitch(!information.isHolidaySwitch());
            setSwitchIcon(holidayItem, autoReplyInfo.isHolidaySwitch());
            bindHolidayItem(autoReplyInfo);
        }
    }

    /**
     * initViews must come before initTitleBar, which swaps a child of containerLayout.
     * initPresenter comes last, so the views exist before any loaded data is drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_activity_auto_reply_main);

        initViews();
        setupWindow();
        initTitleBar();
        initPresenter();
    }

    /**
     * Rebuilds the list as the title, then the welcome text row, then one row per action title;
     * two actions give four children. A null action table returns early and keeps the old
     * children, while an empty table leaves the title and the welcome row.
     */
    private void fillActionList(LinearLayout controlLayout, AutoReplyInfo information) {
        if(information == null || information.getActionTable() == null) {
            return;
        }
        controlLayout.removeAllViews();
        controlLayout.addView(interactionTitleView);
        addWelcomeTextRow(controlLayout, information.getWelcomeText());
        for(int i =0; i<information.getActionTable().size(); i++) {
            AutoReplyAction action = information.getActionTable().get(i);
            String text = action.getTitle();
            // The row is inflated with no parent, so the layout_ attributes on its root are not
            // applied when it is added.
            View rowItem = LayoutInflater.from(this).inflate(R.layout.activity_autoreply_interaction_item, null, false);
            controlLayout.addView(rowItem);
            TextView textView = (TextView)rowItem.findViewById(R.id.tv_action_txt);
            textView.setText(text);
        }
    }

    private void addWelcomeTextRow(LinearLayout controlLayout, String text) {
        View rowItem = LayoutInflater.from(this).inflate(R.layout.activity_autoreply_interaction_item, null, false);
        controlLayout.addView(rowItem);
        TextView textView = (TextView)rowItem.findViewById(R.id.tv_action_txt);
        textView.setTextColor(getResources().getColor(R.color.D));
        textView.setText(text);
    }

    /**
     * The key is found without regard to case, and the span covers key.length() characters from
     * the match. For example, key "interaction" in "Turn on Interaction ..." gives index 8 and a
     * span from 8 to 19. If the key is not found, indexOf returns -1 and setSpan throws, so the
     * catch shows the tip without any colour.
     */
    private void highlightTip(TextView textView, String key, String fullTip) {
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullTip);
            String lowerFullText = fullTip.toLowerCase();
            String lowerKey = key.toLowerCase();
            int index = lowerFullText.indexOf(lowerKey);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.B)), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        } catch(Exception e) {
            textView.setText(fullTip);
        }
    }

    /**
     * The "identifier" extra goes to the model unchanged and may be null. The callback is set
     * before the fetch so that the result can reach onAutoReplyLoaded.
     */
    private void initPresenter() {
        identifier = getIntent().getStringExtra("identifier");
        presenter = new AutoReplyModel(identifier);
        presenter.setCallback(this);
        presenter.fetchAutoReply();
    }

    @Override
    public void onAutoReplyLoaded(AutoReplyInfo information) {
        // A null result is ignored, and any data already shown stays as it is.
        if(information == null) {
            return;
        }
        autoReplyInfo = information;
        setSwitchIcon(welcomeItem, autoReplyInfo.isWelcomeSwitch());
        setSwitchIcon(holidayItem, autoReplyInfo.isHolidaySwitch());
        setSwitchIcon(workingHoursItem, autoReplyInfo.isWorkTimeSwitch());
        bindWelcomeItem(autoReplyInfo);
        bindWorkingHoursItem(autoReplyInfo);
        bindHolidayItem(autoReplyInfo);
    }

    /**
     * Unlike the other two sections, the holiday text and its edit listener are bound whether the
     * switch is on or off, so holidayTextView is set after the first bind.
     */
    private void bindHolidayItem(final AutoReplyInfo info) {
        if(holidaySubView == null) {
            ViewStub subViewStub = (ViewStub) findViewById(R.id.item_holiday_mode_subitem);
            if (subViewStub != null) {
                holidaySubView = subViewStub.inflate();
            }
        }
        if(holidaySubView != null) {
            if(info.isHolidaySwitch()) {
                holidaySubView.setVisibility(View.VISIBLE);
            } else {
                holidaySubView.setVisibility(View.GONE);
            }
            holidayTextView = (TextView) holidaySubView.findViewById(R.id.autoreply_welcome_text);
            holidayTextView.setText(info.getHolidayText());
            holidaySubView.findViewById(R.id.autoreply_welcome_edit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(AutoReplySettingActivity.this,
                            QuickReplyEditActivity.class);
                    intent.putExtra("req_setting_key_value", info.getHolidayText());
                    intent.putExtra("req_setting_key_id", "holiday");
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0, 0);
                }
            });
        }
    }

    /**
     * The green drawable means on; any other state shows the off drawable.
     */
    private void setSwitchIcon(SingleLineItem item, boolean isOn) {
        if(isOn) {
            item.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
        } else {
           item.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
        }
    }

    /**
     * Bold title, the right text area hidden and the switch shown in the off position, until
     * loaded data sets the real state.
     */
    private void setupItem(final SingleLineItem item, String title) {
        item.setLeftTextValue(title);
        item.getLeftContent().setTypeface(Typeface.DEFAULT_BOLD);
        item.setRightContainerVisible(View.GONE);
        item.setRightSwitchBtnVisible(View.VISIBLE);
        item.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
    }

    /**
     * The Save action sends whatever autoReplyInfo holds at that moment, which is null before data
     * loads, even when nothing has changed. Back asks about saving only when changed is true.
     */
    private void initTitleBar() {
        TitleBar titlebar = ServiceRegistry.getInstance().getService(ViewProviderFactory.class)
                .createViewProvider(this);
        titlebar.applyStatusBarPadding();
        titlebar.setTitle(getResources().getString(R.string.global_im_auto_reply_title));
        titlebar.addTitleAction(getResources().getString(R.string.lazada_im_saveimage),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.saveAutoReply(autoReplyInfo);
                    }
                });
        titlebar.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changed) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });

        // Swaps the placeholder title bar in the layout for the provided one at index 0 and gives
        // it the old id, so lookups by R.id.titlebar still work. oldTitle has to be a direct child
        // of containerLayout.
        View oldTitle = findViewById(R.id.titlebar);
        containerLayout.removeView(oldTitle);
        View titleView = (View) titlebar;
        titleView.setId(oldTitle.getId());
        containerLayout.addView(titleView, 0);
    }
}
