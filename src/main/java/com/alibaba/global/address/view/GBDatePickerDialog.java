/*
 * Shows a wheel date picker in a dialog and saves the chosen date as a user profile field through
 * a UserRequest. The OK handler stores the picked date in calendar, formats it and sends the
 * update, and this object receives the result. onSuccess hands that same calendar to
 * OnDateSetCallback and shows a success toast, while both failure callbacks only show a failure
 * toast. setCurrentDate may be called before or after initView; if it comes before, the date is
 * kept in mCurrentDate and applied when the view is built.
 */
package com.alibaba.global.address.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.alibaba.global.address.view.datepicker.WheelDatePicker;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tmoversea.android.R;

import address.check.ViewStyleHelper;
import address.dialog.AddressDialogBase;
import app.address.request.UserRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class GBDatePickerDialog extends AddressDialogBase implements IRemoteBaseListener {

    /**
     * Holds the date to show when the picker is built; while it is null, initView starts on today.
     */
    public Date mCurrentDate;
    public WheelDatePicker mWheelDatePicker;
    public OnDateSetCallback mOnDateCallback;
    /**
     * Set only by the OK handler, after the callback was checked to be non-null; onSuccess uses it
     * as the sign that a date was submitted.
     */
    public Calendar calendar;

    public GBDatePickerDialog(Context context) {
        super(context);
    }

    @Override
    public View getLayout() {
        return View.inflate(mContext, R.layout.dialog_bottom_date_picker, null);
    }

    @Override
    public void initView() {
        mWheelDatePicker = (WheelDatePicker) mRoot.findViewById(R.id.date_picker);
        mWheelDatePicker.setIndicator(true);
        mWheelDatePicker.setIndicatorSize(ViewStyleHelper.dpToPx(mContext, 1.0F));
        mWheelDatePicker.setIndicatorColor(0xFFE3E3E3);
        mWheelDatePicker.setAtmospheric(true);
        mWheelDatePicker.setCurved(true);
        mWheelDatePicker.setYearEnd(Calendar.getInstance().get(Calendar.YEAR));
        mWheelDatePicker.setYearStart(1900);
        mWheelDatePicker.setIndicatorAdditionalHeight(ViewStyleHelper.dpToPx(mContext, 5.0F));
        mWheelDatePicker.setSelectedItemTextColor(0xFF000000);
        View cancel = mRoot.findViewById(R.id.cancel);
        View ok = mRoot.findViewById(R.id.ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, the OK tap does nothing: no request is sent and the dialog
                // stays open.
                if (mOnDateCallback == null) {
                    return;
                }
                calendar = Calendar.getInstance();
                calendar.setTime(mWheelDatePicker.getCurrentDate());
                // Locale.US keeps ASCII digits whatever the device locale; 5 March 1990 becomes
                // "1990-03-05".
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String dateString = format.format(calendar.getTime());
                // Only the third profile field is sent; the other three arguments are null.
                new UserRequest(GBDatePickerDialog.this).updateUserProfile(null, null, dateString, null);
                dismiss();
            }
        });
        // Applies a date that was set before the view existed; otherwise the picker starts on
        // today.
        if (mCurrentDate != null) {
            setCurrentDate(mCurrentDate);
        } else {
            setCurrentDate(new Date());
        }
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onDismiss(DialogInterface arg0) {
    }

    public void setCurrentDate(Date date) {
        this.mCurrentDate = date;
        // Before initView the picker is null, so the date is only stored for initView to apply.
        if (date != null && mWheelDatePicker != null) {
            mWheelDatePicker.setCurrentDate(date);
        }
    }

    public void setOnDateCallback(OnDateSetCallback callback) {
        mOnDateCallback = callback;
    }

    @Override
    public void onSuccess(int requestId, MtopResponse response, BaseOutDo mtopBaseOutDo, Object requestContext) {
        // calendar stays null until OK is pressed, so a response that arrives without a submitted
        // date reports nothing.
        if (calendar != null) {
            mOnDateCallback.onDateSet(calendar);
            Toast.makeText(mContext, mContext.getString(R.string.login_profile_save_succeed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(int requestId, MtopResponse response, Object requestContext) {
        Toast.makeText(mContext, mContext.getString(R.string.login_profile_save_failed_tips), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSystemError(int requestId, MtopResponse response, Object requestContext) {
        Toast.makeText(mContext, mContext.getString(R.string.login_profile_save_failed_tips), Toast.LENGTH_LONG).show();
    }

    public interface OnDateSetCallback {
        public void onDateSet(Calendar calendar);
    }
}
