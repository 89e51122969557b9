/*
 * Edits the user's profile name in a dialog. The input is prefilled with the name given to the
 * constructor, and Save sends the trimmed text as a profile update with this object as the
 * listener. A success response hands that name to NameCallback and shows a toast, while failures
 * only show a toast.
 */
package com.alibaba.global.address.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tmoversea.android.R;

import address.dialog.AddressDialogBase;
import app.address.request.UserRequest;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class GBProfileNameDialog extends AddressDialogBase implements IRemoteBaseListener {

    public EditText mNameInput;
    public View mNameSave;

    public NameCallback mListener;
    /**
     * Holds the prefill value and, after Save, the trimmed text that onSuccess reports.
     */
    public String name;

    public GBProfileNameDialog(Context context, NameCallback callback, String name) {
        super(context);
        this.mListener = callback;
        this.name = name;
    }

    @Override
    public View getLayout() {
        return View.inflate(mContext, R.layout.profile_name_input, null);
    }

    @Override
    public void initView() {
        mNameInput = (EditText) mRoot.findViewById(R.id.profile_input_name);
        mNameInput.setText(name);
        mNameSave = mRoot.findViewById(R.id.profile_name_save);
        mNameSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming means "  Ann " is sent as "Ann", and input made only of spaces becomes
                // empty.
                name = mNameInput.getText().toString().trim();
                // Empty text or a missing listener leaves the dialog open and sends nothing;
                // otherwise the dialog closes before the request goes out.
                if (name.length() > 0 && mListener != null) {
                    dismiss();
                    new UserRequest(GBProfileNameDialog.this).updateUserProfile(name, null, null, null);
                }
            }
        });
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onDismiss(DialogInterface arg0) {
    }

    @Override
    public void onSuccess(int requestId, MtopResponse response, BaseOutDo mtopBaseOutDo, Object requestContext) {
        if (mListener != null) {
            mListener.onNameSaved(name);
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

    public interface NameCallback {
        void onNameSaved(String name);
    }
}
