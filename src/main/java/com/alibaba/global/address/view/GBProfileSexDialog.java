/*
 * Lets the user pick a gender from two text views in a dialog and saves it as a profile update.
 * onClick maps the tapped view to the code sent to the server, "male" or "female", and keeps the
 * view's displayed text in mGenderText. A success response passes that text, not the code, to
 * SexCallback and shows a toast, while failures only show a toast.
 */
package com.alibaba.global.address.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tmoversea.android.R;

import address.dialog.AddressDialogBase;
import app.address.request.UserRequest;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class GBProfileSexDialog extends AddressDialogBase implements View.OnClickListener, IRemoteBaseListener {

    public TextView mManText;
    public TextView mWomanText;

    public SexCallback mListener;
    /**
     * Holds the label text of the last tapped option for onSuccess to report; it is null until a
     * tap.
     */
    public String mGenderText;

    public GBProfileSexDialog(Context context, SexCallback callback) {
        super(context);
        this.mListener = callback;
    }

    @Override
    public View getLayout() {
        return View.inflate(mContext, R.layout.profile_sex, null);
    }

    @Override
    public void initView() {
        mManText = (TextView) mRoot.findViewById(R.id.profile_sex_man);
        mWomanText = (TextView) mRoot.findViewById(R.id.profile_sex_woman);
        mManText.setOnClickListener(this);
        mWomanText.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onDismiss(DialogInterface arg0) {
    }

    @Override
    public void onClick(View v) {
        // Defaults to "male", so the man view needs no code assignment of its own; only the woman
        // view changes it.
        String gender = "male";
        if (v.getId() == R.id.profile_sex_man) {
            mGenderText = mManText.getText().toString();
        }
        if (v.getId() == R.id.profile_sex_woman) {
            mGenderText = mWomanText.getText().toString();
            gender = "female";
        }
        // Without a listener the tap sends nothing and the dialog stays open; otherwise the dialog
        // closes first and only the second profile field is sent.
        if (mListener != null) {
            dismiss();
            new UserRequest(this).updateUserProfile(null, gender, null, null);
        }
    }

    @Override
    public void onSuccess(int requestId, MtopResponse response, BaseOutDo mtopBaseOutDo, Object requestContext) {
        if (mListener != null) {
            mListener.onSexSelected(mGenderText);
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

    public interface SexCallback {
        void onSexSelected(String text);
    }
}
