/*
 * Lets a seller edit auto-reply settings: welcome message, working-hours reply and holiday reply.
 * initData asks an AutoReplyService for the settings, and onAutoReplyLoaded stores them in
 * autoReplyInfo, draws the switch rows and binds three lazily inflated ViewStub sections. Toggles
 * and the mode buttons change autoReplyInfo in place and redraw; text edits open
 * QuickReplyEditActivity with request code 1, and onActivityResult writes the returned text back.
 * Any change sets changed, which makes back show a save-or-quit dialog. Saves go through the
 * toolbar or the dialog, and onSaveSuccess clears the flag.
 */
package com.taobao.global.seller.settings.message.autoreply;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnotra.msg.ui.quickandautoreply.QuickReplyEditActivity;
import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyInfo;
import com.zalnotra.msg.ui.view.common.SingleLineItem;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import quickreply.presenter.AutoReplyCallback;
import quickreply.presenter.AutoReplyModel;
import quickreply.presenter.AutoReplyService;
import app.msg.ui.reply.widget.dialog.ConfirmDialog;
import app.page.TrackedActivity;
import app.seller.binding.AutoReplySettingBinding;
import ui.widget.menu.MenuEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through this ARouter path; the activity is also the AutoReplyCallback that the service
 * reports load and save results to.
 */
@Route(path = "/seller/auto-reply-setting")
public class SellerAutoReplySettingActivity extends TrackedActivity implements AutoReplyCallback {

    /**
     * Created in onCreate before initToolbar, initView or initData run, so every later method can
     * use it.
     */
    public AutoReplySettingBinding binding;

    /**
     * Welcome section views are looked up once, when the stub is first inflated, and are reused by
     * every later bindWelcomeItem call.
     */
    public View welcomeSubitem;
    public TextView welcomeText;
    public LinearLayout interactionRoot;
    public ImageView messageSwitchBtn;
    public ImageView interactionSwitchBtn;
    public LinearLayout interactionValue;
    public TextView interactionTitle;
    public TextView welcomeEditBtn;

    public View workHoursSubitem;
    public TextView workTimeText;

    public View holidaySubitem;
    public TextView holidayText;

    /**
     * Set by any toggle, mode change or accepted edit, and cleared only in onSaveSuccess;
     * onBackPressed reads it to decide between the dialog and finishing.
     */
    public boolean changed = false;

    public AutoReplyService service;
    /**
     * Null until the first load arrives, which is why the switch row click handlers return early
     * while it is unset.
     */
    public AutoReplyInfo autoReplyInfo;

    /**
     * Rebuilds parent from scratch: the title, then the welcome text row, then one row per action
     * title. With 3 actions, parent ends with 5 children. When the action table is null, parent is
     * left untouched.
     */
    public final void addInteractionItems(LinearLayout parent, AutoReplyInfo info) {
        if (info != null && info.getActionTable() != null) {
            // Clearing first keeps repeated rebinds from stacking duplicate rows; interactionTitle
            // is added back because removeAllViews detaches it too.
            parent.removeAllViews();
            parent.addView(interactionTitle);
            addInteractionItem(parent, info.getWelcomeText());
            for (int i = 0; i < info.getActionTable().size(); i++) {
                String title = info.getActionTable().get(i).getTitle();
                // Inflated without a root and attached by the addView call below.
                View view = LayoutInflater.from(this).inflate(R.layout.activity_autoreply_interaction_item, null, false);
                parent.addView(view);
                ((TextView) view.findViewById(R.id.tv_action_txt)).setText(title);
            }
        }
    }

    /**
     * Adds one row in color D showing info; addInteractionItems uses it for the welcome text line.
     */
    public final void addInteractionItem(LinearLayout parent, String info) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_autoreply_interaction_item, null, false);
        parent.addView(view);
        TextView text = (TextView) view.findViewById(R.id.tv_action_txt);
        text.setTextColor(getResources().getColor(R.color.D));
        text.setText(info);
    }

    /**
     * Colors the first case-insensitive match of subStr inside info with color B. For info "Tap
     * Quick Reply" and subStr "quick reply", indexOf gives 4 and the span covers 4..15. If there
     * is no match, indexOf returns -1 and setSpan throws; the catch then shows info without a
     * highlight.
     */
    public final void setHighlightedText(TextView tv, String subStr, String info) {
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(info);
            int num = info.toLowerCase().indexOf(subStr.toLowerCase());
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.B)),
                    num, num + subStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        } catch (Exception e) {
            tv.setText(info);
        }
    }

    /**
     * The stub is inflated on the first call and the result cached, because findViewById no longer
     * finds the stub afterwards. The section follows the holiday switch, but its text and edit
     * listener are bound even when it is hidden.
     */
    public final void bindHolidayItem(AutoReplyInfo info) {
        if (holidaySubitem == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.item_holiday_mode_subitem);
            if (stub != null) {
                holidaySubitem = stub.inflate();
            }
        }
        if (holidaySubitem == null) {
            return;
        }

        if (!info.isHolidaySwitch()) {
            holidaySubitem.setVisibility(View.GONE);
        } else {
            holidaySubitem.setVisibility(View.VISIBLE);
        }

        // Kept in a field so onActivityResult can update the shown text after an edit.
        holidayText = holidaySubitem.findViewById(R.id.autoreply_welcome_text);
        holidayText.setText(info.getHolidayText());
        // The text is read when the button is clicked, and info is the same object that
        // onActivityResult updates, so the editor opens with the latest holiday text. Request code
        // 1 is shared by all three editors; the key "holiday" tells onActivityResult which field
        // the result belongs to.
        holidaySubitem.findViewById(R.id.autoreply_welcome_edit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SellerAutoReplySettingActivity.this, QuickReplyEditActivity.class);
                intent.putExtra("req_setting_key_value", info.getHolidayText());
                intent.putExtra("req_setting_key_id", "holiday");
                startActivityForResult(intent, 1);
                // Zero resource ids turn off the transition animation for the editor.
                overridePendingTransition(0,0);
            }
        });
    }

    /**
     * Changes only the switch image; callers flip the flag in autoReplyInfo themselves.
     */
    public final void updateSwitch(SingleLineItem sli, boolean isOpen) {
        sli.setRightSwtichBtnBackground(isOpen ? R.drawable.icon_switch_on_green : R.drawable.icon_switch_off);
    }

    /**
     * Shows the title in bold, hides the right text area and shows the switch in its off state
     * until loaded data redraws it.
     */
    public final void setupSwitchItem(SingleLineItem sli, String title) {
        sli.setLeftTextValue(title);
        sli.getLeftContent().setTypeface(Typeface.DEFAULT_BOLD);
        sli.setRightContainerVisible(View.GONE);
        sli.setRightSwitchBtnVisible(View.VISIBLE);
        sli.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
    }

    /**
     * Safe to call repeatedly: it runs on load, on each welcome toggle and on each mode button
     * click, and redraws the whole section from info.
     */
    public final void bindWelcomeItem(AutoReplyInfo info) {
        if (welcomeSubitem == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.item_welcome_subitem);
            if (stub != null) {
                welcomeSubitem = stub.inflate();
            }
            if (welcomeSubitem != null) {
                welcomeText = welcomeSubitem.findViewById(R.id.autoreply_welcome_text);
                interactionRoot = welcomeSubitem.findViewById(R.id.autoreply_interaction_root);
                messageSwitchBtn = welcomeSubitem.findViewById(R.id.btn_switch_message);
                interactionSwitchBtn = welcomeSubitem.findViewById(R.id.autoreply_interaction_btn_switch);
                interactionTitle = welcomeSubitem.findViewById(R.id.autoreply_interaction_title);
                welcomeEditBtn = welcomeSubitem.findViewById(R.id.autoreply_welcome_edit_btn);
                interactionValue = welcomeSubitem.findViewById(R.id.autoreply_interaction_value);
            }
        }
        if (welcomeSubitem == null) {
            return;
        }

        // With welcome off, the section and the warning are hidden and the method returns before
        // the listeners below are set, so the mode and edit buttons only get listeners after a
        // bind with welcome on.
        if (!info.isWelcomeSwitch()) {
            welcomeSubitem.setVisibility(View.GONE);
            binding.warning.setVisibility(View.GONE);
            return;
        } else {
            welcomeSubitem.setVisibility(View.VISIBLE);
            binding.warning.setVisibility(View.VISIBLE);
            interactionRoot.setVisibility(View.VISIBLE);
            messageSwitchBtn.setVisibility(View.VISIBLE);
            interactionSwitchBtn.setVisibility(View.VISIBLE);
        }

        welcomeText.setText(info.getWelcomeText());

        // The interaction title uses color D when there are actions to show and G when the table
        // is null or empty.
        if (info.getActionTable() != null && !info.getActionTable().isEmpty()) {
            interactionTitle.setTextColor(getResources().getColor(R.color.D));
        } else {
            interactionTitle.setTextColor(getResources().getColor(R.color.G));
        }

        // The two buttons act as a pair. With the action switch on, the action rows are shown and
        // the plain welcome text and its edit button are hidden. With it off, the reverse holds,
        // and interactionValue keeps only the title.
        if (info.isActionSwitch()) {
            interactionSwitchBtn.setBackgroundResource(R.drawable.icon_autoreply_checked);
            messageSwitchBtn.setBackgroundResource(R.drawable.icon_autoreply_uncheck);
            welcomeText.setVisibility(View.GONE);
            welcomeEditBtn.setVisibility(View.GONE);

            addInteractionItems(interactionValue, info);
        } else {
            interactionSwitchBtn.setBackgroundResource(R.drawable.icon_autoreply_uncheck);
            messageSwitchBtn.setBackgroundResource(R.drawable.icon_autoreply_checked);
            welcomeText.setVisibility(View.VISIBLE);
            welcomeEditBtn.setVisibility(View.VISIBLE);

            interactionValue.removeAllViews();
            interactionValue.addView(interactionTitle);

        }
        // The handlers set the flag on autoReplyInfo but redraw from info. Every caller passes
        // autoReplyInfo itself, so the redraw sees the new value.
        messageSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changed = true;
                autoReplyInfo.setActionSwitch(false);
                bindWelcomeItem(info);
            }
        });
        interactionSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changed = true;
                autoReplyInfo.setActionSwitch(true);
                bindWelcomeItem(info);
            }
        });
        // Opens the editor with the current welcome text under the key "welcome".
        welcomeEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SellerAutoReplySettingActivity.this, QuickReplyEditActivity.class);
                intent.putExtra("req_setting_key_value", info.getWelcomeText());
                intent.putExtra("req_setting_key_id", "welcome");
                startActivityForResult(intent, 1);
                overridePendingTransition(0,0);
            }
        });
    }

    /**
     * Same lazy stub pattern, except it returns while the switch is off, so the text and edit
     * listener are only bound once working hours are enabled.
     */
    public final void bindWorkHoursItem(AutoReplyInfo info) {
        if (workHoursSubitem == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.item_work_hours_subitem);
            if (stub != null) {
                workHoursSubitem = stub.inflate();
            }
        }
        if (workHoursSubitem == null) {
            return;
        }

        if (!info.isWorkTimeSwitch()) {
            workHoursSubitem.setVisibility(View.GONE);
            return;
        }
        workHoursSubitem.setVisibility(View.VISIBLE);
        workTimeText = workHoursSubitem.findViewById(R.id.autoreply_welcome_text);
        workTimeText.setText(info.getWorkTimeText());
        // Opens the editor with the working-hours text under the key "working".
        workHoursSubitem.findViewById(R.id.autoreply_welcome_edit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SellerAutoReplySettingActivity.this, QuickReplyEditActivity.class);
                intent.putExtra("req_setting_key_value", info.getWorkTimeText());
                intent.putExtra("req_setting_key_id", "working");
                startActivityForResult(intent, 1);
                overridePendingTransition(0,0);
            }
        });
    }

    /**
     * Save hands autoReplyInfo to the service and leaves the page open; the outcome arrives
     * through onSaveSuccess or onSaveFailure, and nothing happens if service is null. Quit
     * finishes without saving.
     */
    public final void showUnsavedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(getResources().getString(R.string.global_im_auto_reply_dialog_title));
        dialog.setContent(getResources().getString(R.string.global_im_auto_reply_dialog_content));
        dialog.setQuitText(getResources().getString(R.string.global_im_auto_reply_dialog_quit));
        dialog.setSaveText(getResources().getString(R.string.global_im_auto_reply_dialog_save));
        dialog.setListener(new ConfirmDialog.ClickListener() {
            @Override
            public void onSave() {
                if (service != null) {
                    service.saveAutoReply(autoReplyInfo);
                }
            }

            @Override
            public void onQuit() {
                finish();
            }
        });
        dialog.show();
    }


    /**
     * Does not call super, so the page closes only through finish here or through the dialog's
     * Quit.
     */
    @Override
    public void onBackPressed() {
        if (changed) {
            showUnsavedDialog();
        } else {
            finish();
        }
    }

    /**
     * Order matters: initToolbar needs the content view set to find the toolbar, and initData runs
     * last so its callback finds the views already prepared.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AutoReplySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        initView();
        initData();


    }

    /**
     * The intent's "identifier" extra selects which settings AutoReplyModel works with; the
     * callback is registered before the fetch so the result reaches onAutoReplyLoaded.
     */
    public final void initData() {
        String identifier = getIntent().getStringExtra("identifier");
        service = new AutoReplyModel(identifier);

        service.setCallback(this);
        service.fetchAutoReply();
    }

    public final void initToolbar() {

        NavToolbar toolbar = new NavToolbar.Builder().findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        toolbar.setTitle(R.string.seller_message_auto_reply);
        List<MenuEntry> list = new ArrayList<>(1);
        list.add(new MenuEntry("iconfont://" + getResources().getString(R.string.global_im_auto_reply_dialog_save), null));
        toolbar.setActionItems(list, new NavToolbar.OnMenuClickListener() {
            @Override
            public void onMenuClicked(int index) {
                service.saveAutoReply(autoReplyInfo);
            }
        });

    }

    /**
     * Each switch row click flips its flag in the model, redraws the switch image and its section,
     * and marks the page changed.
     */
    public final void initView() {
        setupSwitchItem(binding.welcomeItem, getResources().getString(R.string.global_im_auto_reply_welcome_message));
        setupSwitchItem(binding.workingHoursItem, getResources().getString(R.string.global_im_auto_reply_working_hours));

        binding.welcomeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoReplyInfo == null) {
                    return;
                }
                changed = true;
                autoReplyInfo.setWelcomeSwitch(!autoReplyInfo.isWelcomeSwitch());
                updateSwitch(binding.welcomeItem, autoReplyInfo.isWelcomeSwitch());
                bindWelcomeItem(autoReplyInfo);
            }
        });
        binding.workingHoursItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoReplyInfo == null) {
                    return;
                }
                changed = true;
                autoReplyInfo.setWorkTimeSwitch(!autoReplyInfo.isWorkTimeSwitch());
                updateSwitch(binding.workingHoursItem, autoReplyInfo.isWorkTimeSwitch());
                bindWorkHoursItem(autoReplyInfo);
            }
        });

        // The tip value is shown with its key phrase highlighted by setHighlightedText.
        setHighlightedText(binding.warningValue,
                getResources().getString(R.string.global_im_auto_reply_interaction_tip_key),
                getResources().getString(R.string.global_im_auto_reply_interaction_tip_value));
    }

    /**
     * The fixed name this page reports to TrackedActivity.
     */
    @Override
    public String getPageName() {
        return "SellerAutoReplySettingActivity";
    }


    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    /**
     * A null result is ignored and leaves the current state as it is. Otherwise the loaded object
     * becomes autoReplyInfo, and both switches and all three sections are drawn from it.
     */
    @Override
    public void onAutoReplyLoaded(AutoReplyInfo autoReplyInfo) {
        if (autoReplyInfo == null) {
            return;
        }
        this.autoReplyInfo = autoReplyInfo;
        updateSwitch(binding.welcomeItem, autoReplyInfo.isWelcomeSwitch());
        updateSwitch(binding.workingHoursItem, this.autoReplyInfo.isWorkTimeSwitch());
        bindWelcomeItem(this.autoReplyInfo);
        bindWorkHoursItem(this.autoReplyInfo);
        bindHolidayItem(this.autoReplyInfo);
    }

    /**
     * Clearing the flag lets the next back press finish directly; saving from the dialog does not
     * close the page by itself.
     */
    @Override
    public void onSaveSuccess() {
        changed = false;
        Toast.makeText(this, getResources().getString(R.string.lazada_im_save_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveFailure() {
        Toast.makeText(this, getResources().getString(R.string.lazada_im_save_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only RESULT_OK results for request code 1 with a non-empty key and value are applied, so an
     * empty text from the editor is dropped. For example, key "working" with value "9-18" updates
     * the model's work-time text and, if bound, the shown text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                final String settingValue = data.getStringExtra("req_setting_key_value");
                final String settingKey = data.getStringExtra("req_setting_key_id");
                if (!TextUtils.isEmpty(settingKey) && !TextUtils.isEmpty(settingValue)) {
                    // Set before the key is matched, so an unknown key still marks the page
                    // changed without updating any field.
                    changed = true;
                    if (TextUtils.equals("welcome", settingKey)) {
                        // The model is only updated if data has loaded, and the shown text only
                        // once its view has been bound.
                        if(autoReplyInfo!=null) {
                            autoReplyInfo.setWelcomeText(settingValue);
                        }
                        if (welcomeText != null) {
                            welcomeText.setText(settingValue);
                        }
                    }else if (TextUtils.equals("working", settingKey)) {
                        if(autoReplyInfo!=null) {
                            autoReplyInfo.setWorkTimeText(settingValue);
                        }
                        if (workTimeText != null) {
                            workTimeText.setText(settingValue);
                        }
                    } else if (TextUtils.equals("holiday", settingKey)){
                        if(autoReplyInfo!=null) {
                            autoReplyInfo.setHolidayText(settingValue);
                        }
                        if (holidayText != null) {
                            holidayText.setText(settingValue);
                        }
                    }
                }
            }
        }

    }
}
