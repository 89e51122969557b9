/*
 * Shows one saved address as a row in the floor-based list and handles its three gestures.
 * FloorAdapter2 builds the holder through CREATOR and the matching AddressItemViewModel through
 * VIEW_MODEL_CREATOR. onBind then copies the model's text and flags into the views that
 * onViewCreated looked up once. A tap either returns the address to the calling screen or opens
 * the edit page, and a long press asks whether to delete it. The holder is itself the listener for
 * the delete request, so the result callbacks show toasts and reload the hosting list screen.
 */
package com.alibaba.global.address.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.ui.GBMyAddressListActivity;
import com.alibaba.global.address.ui.GBSelectAddressListActivity;
import com.alibaba.global.address.viewmodel.AddressItemViewModel;
import com.alibaba.global.address.viewmodel.BaseInfoViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.address.AddressManager;
import app.common.module.base.BaseActivity2;
import address.check.ViewStyleHelper;
import address.presenter.factory.ComponentViewModelFactory;
import app.address.request.DeleteAddressRequest;
import app.floor.adapter.FloorAdapter2;
import app.config.online.JsonUtils;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AddressItemViewHolder extends FloorAdapter2.ViewHolder2<AddressItemViewModel> implements View.OnClickListener, IRemoteBaseListener {

    public static final String COMPONENT_TAG = "native$address";

    /**
     * Inflates address_item with attachToRoot false, so the adapter, not the inflater, adds the
     * row to its parent.
     */
    public static final FloorAdapter2.ViewTypeCreator CREATOR = new FloorAdapter2.ViewTypeCreator() {

        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 floorAdapter2) {
            return new AddressItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, parent, false), floorAdapter2);
        }
    };

    /**
     * Wraps each address component in the model type that onBind receives for rows built by
     * CREATOR.
     */
    public static final ComponentViewModelFactory VIEW_MODEL_CREATOR = new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new AddressItemViewModel(component);
        }
    };

    public LinearLayout mLayout;
    public TextView mAddressNameText;
    public TUrlImageView mLeftIconIamge;
    public TextView mAddressTagText;
    public TextView mAddressText;
    public TextView mPhoneText;
    public TextView mPostCodeText;
    public TextView mDefaultAddressTagText;
    public View mPostCodeLayout;
    public View mDefaultTagLayout;
    public ImageView addressRealNameImage;
    public TextView mAddressEdit;
    public Context mContext;
    /**
     * Both fields are overwritten on every onBind, so on a recycled row they hold the address
     * bound most recently; the delete dialog reads mAddressId, so a delete needs a bind first.
     */
    public AddressItemViewModel mViewModel;
    public String mAddressId;


    public AddressItemViewHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
        mContext = itemView.getContext();
        onViewCreated(itemView);
    }

    /**
     * Builds the reply for a caller that is waiting for a chosen address: eventName is always
     * "addressSelect", and eventData is added only when the model and its fields are non-null.
     */
    public Intent getResultIntent(BaseInfoViewModel model) {
        Intent i = new Intent();
        if (model != null && model.getFields() != null) {
            JSONObject fields = model.getFields();
            if (!TextUtils.isEmpty(model.getAddressCategoryType())) {
                // The put goes into a clone so the model's own fields object is not changed; for
                // fields {"name":"A"} and category type "home", eventData becomes
                // {"name":"A","addressCategoryType":"home"} while the model keeps {"name":"A"}.
                fields = (JSONObject) fields.clone();
                fields.put("addressCategoryType", model.getAddressCategoryType());
            }

            i.putExtra("eventData", JsonUtils.toJSONString(fields));
        }
        i.putExtra("eventName", "addressSelect");
        return i;
    }

    @Override
    public void onClick(View v) {
        // A tap on the row only acts when the host activity was opened to pick an address;
        // otherwise nothing happens.
        if (v.getId() == R.id.address_item) {
            if (mContext instanceof Activity) {
                BaseActivity2 activity = (BaseActivity2) mContext;
                final Uri uri = activity.getUri();
                // Either marker in the launch URI sends the selection back: a literal
                // "mode=addressSelect" in the URI string, or a waitForResult query flag that reads
                // as true.
                if (uri != null && uri.toString().contains("mode=addressSelect")) {
                    activity.setResult(200, getResultIntent(mViewModel));
                    activity.finish();
                }
                if (uri != null && uri.getBooleanQueryParameter("waitForResult", false)) {
                    activity.setResult(200, getResultIntent(mViewModel));
                    activity.finish();
                }
            }

        } else if (v.getId() == R.id.edit) {
            // Opens the edit page with the bound address id in a bundle; without a bound model
            // there is no id to pass, so the tap is ignored.
            if (mViewModel != null) {
                Bundle bundle = new Bundle();
                bundle.putString("addressId", mViewModel.getUserAddressId());
                AddressManager.getDefaultInstance().getAddressSource().navigate(mContext, "https://h5.shop.example/address/edit", 101, bundle, null, 0);//进入编辑
            }
        }
    }

    /**
     * Both failure callbacks show the same toast and leave the list unchanged.
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        showToast(mContext.getString(R.string.address_edit_delete_failed_tips));
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // After a successful delete, only the two known list screens get the toast and reload
        // their data through request(); any other host gets neither.
        if (mContext instanceof GBMyAddressListActivity) {
            showToast(mContext.getString(R.string.address_edit_delete_succeed_tips));
            ((GBMyAddressListActivity) mContext).request();
        }

        if(mContext instanceof GBSelectAddressListActivity){
            showToast(mContext.getString(R.string.address_edit_delete_succeed_tips));
            ((GBSelectAddressListActivity) mContext).request();
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        showToast(mContext.getString(R.string.address_edit_delete_failed_tips));
    }


    /**
     * Called once from the constructor; looks up every view that onBind fills and wires the tap
     * and long-press listeners.
     */
    public void onViewCreated(View view) {
        mLeftIconIamge = (TUrlImageView) view.findViewById(R.id.left_icon);
        mAddressNameText = (TextView) view.findViewById(R.id.address_name);
        mPhoneText = (TextView) view.findViewById(R.id.phone);
        mAddressTagText = (TextView) view.findViewById(R.id.address_tag);
        mAddressText = (TextView) view.findViewById(R.id.address);
        mPostCodeText = (TextView) view.findViewById(R.id.postCode);
        mDefaultAddressTagText = (TextView) view.findViewById(R.id.default_address_tag);
        mPostCodeLayout = view.findViewById(R.id.postCode_layout);
        mDefaultTagLayout = view.findViewById(R.id.default_address_tag_layout);
        mAddressEdit = (TextView) view.findViewById(R.id.edit);
        addressRealNameImage = (ImageView) view.findViewById(R.id.address_realname_tag);
        mAddressEdit.setOnClickListener(this);
        mLayout = (LinearLayout) view.findViewById(R.id.address_item);
        mLayout.setOnClickListener(this);
        // Returning true consumes the long press, so the normal click handler does not also fire
        // for the same touch.
        mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDelDialog();
                return true;
            }
        });
    }


    public void showDelDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(mContext.getString(R.string.address_edit_delete_confirm));
        dialog.setPositiveButton(R.string.address_edit_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The holder is passed as the request's listener, so the outcome arrives in
                // onSuccess, onError or onSystemError above.
                DeleteAddressRequest request = new DeleteAddressRequest(AddressItemViewHolder.this);
                request.deleteAddress(mAddressId);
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
    public void onBind(AddressItemViewModel viewModel) {
        this.mViewModel = viewModel;
        mAddressId = viewModel.getUserAddressId();
        // The tag label is hidden when its text is null or empty, so empty rows leave no gap.
        String tag = mViewModel.getTagText();
        mAddressTagText.setText(tag);
        if (TextUtils.isEmpty(tag)) {
            mAddressTagText.setVisibility(View.GONE);
        } else {
            mAddressTagText.setVisibility(View.VISIBLE);
        }
        String defaultTag = mViewModel.getDefaultAddressText();
        mDefaultAddressTagText.setText(defaultTag);
        // The default badge needs both a non-empty label and the default-shipping flag; a label
        // alone keeps it hidden.
        if (!TextUtils.isEmpty(defaultTag) && mViewModel.defaultShipping()) {
            mDefaultTagLayout.setVisibility(View.VISIBLE);
        } else {
            mDefaultTagLayout.setVisibility(View.GONE);
        }
        if(mViewModel.isRealNameAuthorized()) {
            addressRealNameImage.setVisibility(View.VISIBLE);
        } else {
            addressRealNameImage.setVisibility(View.GONE);
        }

        mAddressNameText.setText(mViewModel.getContactName());
        mAddressText.setText(mViewModel.getAddress());
        mLeftIconIamge.setImageUrl(mViewModel.getLeftIconUrl());
        String postCode = mViewModel.getPostCode();
        // Empty postcode hides the whole postcode block; the text is only set when it will be
        // shown.
        if (TextUtils.isEmpty(postCode)) {
            mPostCodeLayout.setVisibility(View.GONE);
        } else {
            mPostCodeLayout.setVisibility(View.VISIBLE);
            mPostCodeText.setText(postCode);
        }
        // The shown phone is the prefix code followed directly by the number, for example "+65"
        // and "91234567" give "+6591234567".
        StringBuffer phoneBuffer = new StringBuffer(mViewModel.getPhonePrefixCode()).append(mViewModel.getPhone());
        mPhoneText.setText(phoneBuffer.toString());
        final Activity activity = ViewStyleHelper.getActivity(mContext);
        // Expansion state is looked up per activity instance by its hash code as a string, falling
        // back to "0" when the context gives no activity; a collapsed row hides its whole layout.
        String addressHashCode = activity == null ? "0" : String.valueOf(activity.hashCode());
        mLayout.setVisibility(mViewModel.isExpanded(addressHashCode) ? View.VISIBLE : View.GONE);
    }

}
