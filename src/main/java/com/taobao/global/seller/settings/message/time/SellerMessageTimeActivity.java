/*
 * Edits the seller's messaging work hours in a weekday section and a weekend section, each with an
 * enable switch and start and end rows that open wheel pickers. Every switch and picker change is
 * written straight into `model`. presenter.loadWorktime delivers stored settings to
 * onSettingsLoaded, which keeps them as savedModel and fills `model` and the views. Saving, from
 * the toolbar item or the back-press prompt, first checks that start precedes end in each enabled
 * section, then shows a loading dialog and calls presenter.saveWorktime. onSaveResult closes the
 * page on success. Back press compares `model` against savedModel, or against a fresh default
 * model when nothing loaded, to decide whether to prompt.
 */
package com.taobao.global.seller.settings.message.time;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.global.seller.settings.message.time.model.SellerMessageTimeResponse.SellerMessageTimeModel;
import com.taobao.global.seller.settings.message.time.presenter.WorktimePresenter;
import com.taobao.global.seller.settings.message.time.widget.timewheel.TimeWheelView;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.seller.binding.SellerMessageTimeBinding;
import app.ui.helper.UiUtils2;
import g.r.j.ui.widget.LoadingDialog;
import seller.common.base.BaseMvpActivity;
import app.seller.core.settings.message.time.contract.view.WorkTimeView;
import seller.settings.prompt.SellerSettingPrompt;
import ui.widget.ImageToast;
import ui.widget.menu.MenuEntry;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/seller/message-work-time")
public class SellerMessageTimeActivity extends BaseMvpActivity<WorktimePresenter> implements WorkTimeView {

    public SellerMessageTimeBinding binding;

    public LoadingDialog loadingDialog;

    /**
     * Holds the settings as currently edited; every UI listener writes here, and this object is
     * what gets validated and saved.
     */
    public SellerMessageTimeModel model = new SellerMessageTimeModel();

    // Store original settings to detect changes
    public SellerMessageTimeModel savedModel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SellerMessageTimeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //init view
        initToolbar();
        initView();

        //data
        presenter.loadWorktime();
    }

    @Override
    public WorktimePresenter createPresenter() {
        return new WorktimePresenter();
    }

    public final void initToolbar() {
        NavToolbar toolbar = new NavToolbar.Builder().findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        toolbar.setTitle(R.string.seller_setting_im_work_time);

        List<MenuEntry> menus = new ArrayList<>();
        // The toolbar has one action item, so the clicked position is not checked and any click
        // saves.
        menus.add(new MenuEntry("iconfont://" + getResources().getString(R.string.global_im_auto_reply_dialog_save), null));
        toolbar.setActionItems(menus,
                new NavToolbar.OnMenuClickListener() {
                    @Override
                    public void onMenuClicked(int position) {
                        saveSettings(true);
                    }
                });
    }

    public final void initView() {
        // 15dp converted to pixels is used as the left padding of both switches and as the
        // bottom-line inset of the two start rows; the end rows keep the default line.
        int marginLeft = UiUtils2.dpToPx(this, 15);
        binding.workTimeSwitch.setContentPadding(marginLeft, 0, 0, 0);
        binding.workTimeSwitch.setTitle(getResources().getString(R.string.seller_setting_im_work_time_title));

        binding.workTimeStartTime.setNeedNav(false);
        binding.workTimeStartTime.setNeedBottomLine(true);
        binding.workTimeStartTime.setBottomLineMarginLeft(marginLeft);

        binding.workTimeEndTime.setNeedNav(false);
        binding.workTimeEndTime.setNeedBottomLine(true);

        binding.weekendSwitch.setContentPadding(marginLeft, 0, 0, 0);
        binding.weekendSwitch.setTitle(getResources().getString(R.string.seller_setting_im_weekend_title));

        binding.weekendStartTime.setNeedNav(false);
        binding.weekendStartTime.setNeedBottomLine(true);
        binding.weekendStartTime.setBottomLineMarginLeft(marginLeft);

        binding.weekendEndTime.setNeedNav(false);
        binding.weekendEndTime.setNeedBottomLine(true);

        binding.workTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning a section off hides its rows and any open pickers. The model keeps the
                // last chosen times either way.
                if(isChecked){
                    binding.workTimeStartTime.setVisibility(View.VISIBLE);
                    binding.workTimeEndTime.setVisibility(View.VISIBLE);
                    // Turning a section on does not reopen its pickers, so the start and end rows
                    // get their bottom lines back.
                    binding.workTimeStartTime.setNeedBottomLine(true);
                    binding.workTimeEndTime.setNeedBottomLine(true);
                }else {
                    binding.workTimeStartTime.setVisibility(View.GONE);
                    binding.workTimeEndTime.setVisibility(View.GONE);
                    binding.workTimeStartTimePicker.setVisibility(View.GONE);
                    binding.workTimeEndTimePicker.setVisibility(View.GONE);
                }
                // The enabled flag is stored as the string "true" or "false".
                model.setIsWeekdayEnable(String.valueOf(isChecked));
            }
        });

        binding.weekendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    binding.weekendStartTime.setVisibility(View.VISIBLE);
                    binding.weekendEndTime.setVisibility(View.VISIBLE);
                    binding.weekendStartTime.setNeedBottomLine(true);
                    binding.weekendEndTime.setNeedBottomLine(true);
                }else {
                    binding.weekendStartTime.setVisibility(View.GONE);
                    binding.weekendEndTime.setVisibility(View.GONE);
                    binding.weekendStartTimePicker.setVisibility(View.GONE);
                    binding.weekendEndTimePicker.setVisibility(View.GONE);
                }
                model.setIsWeekendEnable(String.valueOf(isChecked));
            }
        });

        binding.workTimeStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row toggles its own picker. The row's bottom line is hidden while the
                // picker is open and restored when it closes.
                if(binding.workTimeStartTimePicker.getVisibility() == View.VISIBLE){
                    binding.workTimeStartTimePicker.setVisibility(View.GONE);
                    binding.workTimeStartTime.setNeedBottomLine(true);
                }else {
                    binding.workTimeStartTimePicker.setVisibility(View.VISIBLE);
                    binding.workTimeStartTime.setNeedBottomLine(false);
                }
            }
        });

        binding.workTimeEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(binding.workTimeEndTimePicker.getVisibility() == View.VISIBLE){
                    binding.workTimeEndTimePicker.setVisibility(View.GONE);
                    binding.workTimeEndTime.setNeedBottomLine(true);
                }else {
                    binding.workTimeEndTimePicker.setVisibility(View.VISIBLE);
                    binding.workTimeEndTime.setNeedBottomLine(false);
                }
            }
        });

        binding.weekendStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(binding.weekendStartTimePicker.getVisibility() == View.VISIBLE){
                    binding.weekendStartTimePicker.setVisibility(View.GONE);
                    binding.weekendStartTime.setNeedBottomLine(true);
                }else {
                    binding.weekendStartTimePicker.setVisibility(View.VISIBLE);
                    binding.weekendStartTime.setNeedBottomLine(false);
                }
            }
        });

        binding.weekendEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(binding.weekendEndTimePicker.getVisibility() == View.VISIBLE){
                    binding.weekendEndTimePicker.setVisibility(View.GONE);
                    binding.weekendEndTime.setNeedBottomLine(true);
                }else {
                    binding.weekendEndTimePicker.setVisibility(View.VISIBLE);
                    binding.weekendEndTime.setNeedBottomLine(false);
                }
            }
        });

        setupTimePickers();
    }

    public final void setupTimePickers() {
        binding.workTimeStartTimePicker.setOnTimeChangedListener(new TimeWheelView.OnTimeChangedListener() {
            @Override
            public void onChange(String time) {
                // Each picker change updates both the row label and the matching model field, so
                // what is shown is what gets saved.
                binding.workTimeStartTime.setRightText(time);
                model.setWeekdayStart(time);
            }
        });

        binding.workTimeEndTimePicker.setOnTimeChangedListener(new TimeWheelView.OnTimeChangedListener() {
            @Override
            public void onChange(String time) {
                binding.workTimeEndTime.setRightText(time);
                model.setWeekdayEnd(time);
            }
        });

        binding.weekendStartTimePicker.setOnTimeChangedListener(new TimeWheelView.OnTimeChangedListener() {
            @Override
            public void onChange(String time) {
                binding.weekendStartTime.setRightText(time);
                model.setWeekendStart(time);
            }
        });

        binding.weekendEndTimePicker.setOnTimeChangedListener(new TimeWheelView.OnTimeChangedListener() {
            @Override
            public void onChange(String time) {
                binding.weekendEndTime.setRightText(time);
                model.setWeekendEnd(time);
            }
        });
    }


    @Override
    public String getPageName() {
        return "SellerMessageTimeActivity";
    }

    // Check if there are unsaved changes
    public final boolean hasUnsavedChanges() {
        // Uses isSwitchChange on the model to decide whether the page differs from what was
        // loaded.
        if (savedModel != null) {
            return savedModel.isSwitchChange(model);
        } else {
            // If no saved settings exist, check if user made any modifications
            // Compare with default empty model
            SellerMessageTimeModel defaultModel = new SellerMessageTimeModel();
            return model.isSwitchChange(defaultModel);
        }
    }

    // Handle back button press
    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            // Unsaved edits prompt the user; confirming saves, and a successful save then finishes
            // the page from onSaveResult. With no changes, back behaves normally.
            SellerSettingPrompt.showSellerSettingPrompt(this, "key_work_time_not_remind", new SellerSettingPrompt.Callback() {
                @Override
                public void onConfirm() {
                    saveSettings(false);
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    public void saveSettings(boolean exit) {
        // An invalid range returns silently, with no loading dialog and no save.
        if (!isValidTimeRange()) {
            return;
        }
        showLoading();
        presenter.saveWorktime(model);
    }

    public final boolean isValidTimeRange() {
        // Check if weekday time range is valid
        if (model.isWeekdayEnable()) {
            String weekdayStart = model.getWeekdayStart();
            String weekdayEnd = model.getWeekdayEnd();
            // Times are compared as strings, which matches clock order only when both have the
            // same fixed width, e.g. "09:00" before "18:00". A start equal to or later than the
            // end is rejected.
            if (weekdayStart.compareTo(weekdayEnd) >= 0) {
                return false;
            }
        }

        // Check if weekend time range is valid
        if (model.isWeekendEnable()) {
            String weekendStart = model.getWeekendStart();
            String weekendEnd = model.getWeekendEnd();
            // Same rule as the weekday check: an equal or earlier end rejects the save.
            if (weekendStart.compareTo(weekendEnd) >= 0) {
                return false;
            }
        }

        return true;
    }

    public void showLoading() {
        // The dialog is created once and reused, and it is not shown again while already visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Skips dismissal once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSettingsLoaded(SellerMessageTimeModel model) {
        // savedModel is set before the null check, so a null load result leaves it null and
        // hasUnsavedChanges falls back to the default baseline. `model` stays its own instance and
        // takes the loaded values through copy.
        savedModel = model;
        if (model == null) return;
        this.model.copy(model);

        binding.workTimeSwitch.setChecked(model.isWeekdayEnable());
        binding.workTimeStartTime.setRightText(model.getWeekdayStart());
        binding.workTimeEndTime.setRightText(model.getWeekdayEnd());
        // Seeding the pickers makes them open at the loaded times rather than their own defaults.
        binding.workTimeStartTimePicker.setTimePickerData(model.getWeekdayStart());
        binding.workTimeEndTimePicker.setTimePickerData(model.getWeekdayEnd());

        binding.weekendSwitch.setChecked(model.isWeekendEnable());
        binding.weekendStartTime.setRightText(model.getWeekendStart());
        binding.weekendEndTime.setRightText(model.getWeekendEnd());
        binding.weekendStartTimePicker.setTimePickerData(model.getWeekendStart());
        binding.weekendEndTimePicker.setTimePickerData(model.getWeekendEnd());
    }

    @Override
    public void onSaveResult(boolean success) {
        dismissLoading();
        // On success the page reports RESULT_OK and closes. On failure it stays open with the
        // edits intact so the user can retry.
        if (success) {
            ImageToast.makeText(this, R.string.seller_setting_im_save_success, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            ImageToast.makeText(this, R.string.seller_setting_im_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
