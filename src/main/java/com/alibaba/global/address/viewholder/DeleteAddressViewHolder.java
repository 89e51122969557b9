/*
 * Shows the delete-address row on an address screen and deletes that address once the user
 * confirms. onBind stores the address id and an optional label from the DeleteAddressViewModel. A
 * tap on the row opens a yes/no dialog, and the yes button sends a DeleteAddressRequest with this
 * holder as its listener. On success the hosting activity receives result code 200 and closes; on
 * either failure a toast is shown and the screen stays open.
 */
package com.alibaba.global.address.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.DeleteAddressViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tmoversea.android.R;

import address.presenter.factory.ComponentViewModelFactory;
import app.address.request.DeleteAddressRequest;
import app.floor.adapter.FloorAdapter2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class DeleteAddressViewHolder extends FloorAdapter2.ViewHolder2<DeleteAddressViewModel> implements View.OnClickListener, IRemoteBaseListener {

    public static final String COMPONENT_TAG = "native$deleteAddress";

    public static final FloorAdapter2.ViewTypeCreator CREATOR = new FloorAdapter2.ViewTypeCreator() {

        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 floorAdapter2) {
            return new DeleteAddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.delete_address, parent, false), floorAdapter2);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_CREATOR = new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new DeleteAddressViewModel(component);
        }
    };

    /**
     * addressId is set by onBind and read when the dialog is confirmed, so a bind must happen
     * before a delete can target an address.
     */
    public Context mContext;
    public String addressId;
    public TextView mLabelText;
    public DeleteAddressViewModel mViewModel;

    public DeleteAddressViewHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
        mContext = itemView.getContext();
        onViewCreated(itemView);
    }

    @Override
    public void onClick(View v) {
        // The listener is set on the root item view, and the dialog opens only when the clicked
        // view's id is delete_address_ll.
        if (v.getId() == R.id.delete_address_ll) {
            showDelDialog();
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        showToast(mContext.getString(R.string.address_edit_delete_failed_tips));
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // The context is cast to Activity here, so this holder needs to be inflated from an
        // activity context; the result code and finish close the screen after the toast is queued.
        showToast(mContext.getString(R.string.address_edit_delete_succeed_tips));
        ((Activity) mContext).setResult(200);
        ((Activity) mContext).finish();
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        showToast(mContext.getString(R.string.address_edit_delete_failed_tips));
    }


    public void onViewCreated(View view) {
        mLabelText = (TextView) view.findViewById(R.id.delete_address);
        // The whole row is clickable, not just the label text inside it.
        view.setOnClickListener(this);
    }


    public void showDelDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(mContext.getString(R.string.address_edit_delete_confirm));
        dialog.setPositiveButton(R.string.address_edit_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DeleteAddressRequest request = new DeleteAddressRequest(DeleteAddressViewHolder.this);
                // Sends whichever id the latest bind stored; the holder gets the outcome through
                // its IRemoteBaseListener callbacks.
                request.deleteAddress(addressId);
            }
        });
        dialog.setNegativeButton(R.string.address_edit_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    public void showToast(String tips) {
        Toast.makeText(mContext, tips, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onBind(DeleteAddressViewModel viewModel) {
        mViewModel = viewModel;
        String labelText = mViewModel.getLabelText();
        // A null or empty label leaves whatever text the layout already shows instead of blanking
        // it.
        if (!TextUtils.isEmpty(labelText)) {
            mLabelText.setText(labelText);
        }
        addressId = mViewModel.getAddressId();
    }

}
