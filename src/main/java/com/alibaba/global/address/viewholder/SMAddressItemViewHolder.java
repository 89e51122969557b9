/*
 * Binds one collection-point address row in a floor-adapter list and handles the user's actions on
 * it. CREATOR inflates the row, onViewCreated looks up the child views and registers listeners,
 * and onBind copies the fields of an SMAddressItemViewModel into those views. onBind then applies
 * either the valid or the invalid styling and the category's expand state. A tap on the row either
 * returns the address to the calling page or opens a chooser page, and the edit button opens that
 * page for the saved address. A long press asks to confirm deletion, and the holder itself
 * receives the delete request's callbacks, refreshing the hosting list page on success.
 */
package com.alibaba.global.address.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.global.address.model.AddressTag;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.ui.GBMyAddressListActivity;
import com.alibaba.global.address.ui.GBSelectAddressListActivity;
import com.alibaba.global.address.viewmodel.AddressItemViewModel;
import com.alibaba.global.address.viewmodel.SMAddressItemViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.address.AddressManager;
import app.common.module.base.BaseActivity2;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;
import app.address.request.DeleteAddressRequest;
import address.check.AddressIpHelper;
import address.check.ViewStyleHelper;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Serves as its own click listener and as the listener for the delete request it starts, so all
 * the remote callbacks run against this row's context.
 */
public class SMAddressItemViewHolder extends AddressItemViewHolder implements View.OnClickListener, IRemoteBaseListener {

    public static final String COMPONENT_TAG = "native$smaddress";

    /**
     * Inflates sm_address_item with attachToRoot set to false, so the adapter, not the inflater,
     * attaches the row to parent.
     */
    public static final FloorAdapter2.ViewTypeCreator CREATOR = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter) {
            return new SMAddressItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_address_item, parent, false), adapter);
        }
    };
    /**
     * Wraps each component in an SMAddressItemViewModel. onBind casts its argument to that type,
     * so rows of this holder need view models made by this factory.
     */
    public static final ComponentViewModelFactory VIEW_MODEL_CREATOR = new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent componentResult) {
            return new SMAddressItemViewModel(componentResult);
        }
    };

    /**
     * Set in onBind and null until the first bind, which is why onClick checks it before use.
     */
    public SMAddressItemViewModel mSMAddressItemViewModel;
    public TextView mSalesText;
    public View mPhoneLayout;

    public SMAddressItemViewHolder(View view, FloorAdapter2 adapter) {
        super(view, adapter);
    }

    /**
     * Greys every text in the row and reuses the post-code line to show the invalid tips. It
     * forces that line visible even when onBind hid it because both the store number and the hours
     * were empty.
     */
    public void doInvalidPointStatus() {
        mAddressNameText.setTextColor(mContext.getResources().getColor(R.color.grey));
        mPhoneText.setTextColor(mContext.getResources().getColor(R.color.grey));
        mAddressTagText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_round_invalid_point));
        mAddressText.setTextColor(mContext.getResources().getColor(R.color.grey));
        mDefaultAddressTagText.setTextColor(mContext.getResources().getColor(R.color.grey));
        mSalesText.setTextColor(mContext.getResources().getColor(R.color.grey));

        mPostCodeText.setText(mSMAddressItemViewModel.getInvalidTips());
        mPostCodeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the normal colours only; the post-code line keeps the text and visibility that the
     * store-number step in onBind gave it.
     */
    public void doValidPointStatus() {
        mAddressNameText.setTextColor(mContext.getResources().getColor(R.color.black));
        mPhoneText.setTextColor(mContext.getResources().getColor(R.color.black));
        mAddressTagText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_round_corner3));
        mAddressText.setTextColor(mContext.getResources().getColor(R.color.black));
        mPostCodeText.setTextColor(mContext.getResources().getColor(R.color.light_black));
        mDefaultAddressTagText.setTextColor(mContext.getResources().getColor(R.color.orange));
        mSalesText.setTextColor(mContext.getResources().getColor(R.color.black));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.point_item) {
            // The mContext instanceof check guards this branch; the cast that follows then treats
            // the host as a BaseActivity2.
            if (mSMAddressItemViewModel != null && mContext instanceof Activity) {
                String addressTag = mSMAddressItemViewModel.getAddressTag();
                BaseActivity2 baseActivity = (BaseActivity2) mContext;
                Uri uri = baseActivity.getUri();
                // Acts only when the host page was opened to pick an address, meaning its URI
                // contains mode=addressSelect or carries waitForResult=true. On any other page,
                // tapping the row does nothing.
                if (uri != null && (uri.toString().contains("mode=addressSelect") || uri.getBooleanQueryParameter("waitForResult", false))) {
                    // A recommended point is sent to the chooser page with the local IP and its
                    // station id under request code 103, instead of being handed back directly.
                    if (AddressTag.RECOMMEND.value().equals(addressTag)) {
                        String url = String.format("https://delivery.example/gpp/ChoosePickupWireless?parentPage=TW-TB-ADDRESS-ADD&ip=%1$s&stationId=%2$s", AddressIpHelper.getIp(mContext), mSMAddressItemViewModel.getCollectionPointId());
                        AddressManager.getDefaultInstance().getAddressSource().navigate(mContext, url, 103, null, null, 0);
                    } else {
                        // Hands the chosen address back with result code 200 and closes the page,
                        // ending the selection.
                        baseActivity.setResult(200, getResultIntent(mSMAddressItemViewModel));
                        baseActivity.finish();
                    }
                }
            }
        } else if (view.getId() == R.id.edit) {
            // The edit page gets both the user address id and the collection point id, so it can
            // open the saved entry; navigation uses request code 100.
            if (mSMAddressItemViewModel != null) {
                String url = String.format("https://delivery.example/gpp/ChoosePickupWireless?parentPage=TW-TB-ADDRESS-EDIT&ip=%1$s&associateAddressId=%2$s&stationId=%3$s", AddressIpHelper.getIp(mContext), mSMAddressItemViewModel.getUserAddressId(), mSMAddressItemViewModel.getCollectionPointId());
                AddressManager.getDefaultInstance().getAddressSource().navigate(mContext, url, 100, null, null, 0);
            }
        }
    }

    /**
     * Called for a failed delete; it shows the same failure toast as onSystemError.
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        showToast(mContext.getString(R.string.address_edit_delete_failed_tips));
    }

    /**
     * Refreshes the list by calling request() on whichever of the two list activities hosts the
     * row. Under any other host the delete still completes, but no toast or refresh appears.
     */
    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        if (mContext instanceof GBMyAddressListActivity) {
            showToast(mContext.getString(R.string.address_edit_delete_succeed_tips));
            ((GBMyAddressListActivity) mContext).request();
        }
        if (mContext instanceof GBSelectAddressListActivity) {
            showToast(mContext.getString(R.string.address_edit_delete_succeed_tips));
            ((GBSelectAddressListActivity) mContext).request();
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        showToast(mContext.getString(R.string.address_edit_delete_failed_tips));
    }

    @Override
    public void onViewCreated(View view) {
        mLeftIconIamge = (TUrlImageView) view.findViewById(R.id.left_icon);
        mAddressNameText = (TextView) view.findViewById(R.id.address_name);
        mPhoneText = (TextView) view.findViewById(R.id.phone);
        mAddressTagText = (TextView) view.findViewById(R.id.address_tag);
        mAddressText = (TextView) view.findViewById(R.id.address);
        mPostCodeText = (TextView) view.findViewById(R.id.postCode);
        mDefaultAddressTagText = (TextView) view.findViewById(R.id.default_address_tag);
        mSalesText = (TextView) view.findViewById(R.id.sales_info);
        mPostCodeLayout = view.findViewById(R.id.postCode_layout);
        mDefaultTagLayout = view.findViewById(R.id.default_address_tag_layout);
        mPhoneLayout = view.findViewById(R.id.phone_layout);

        addressRealNameImage = (ImageView) view.findViewById(R.id.address_realname_tag);

        // The edit button and the row both route to onClick, which tells them apart by view id.
        mAddressEdit = (TextView) view.findViewById(R.id.edit);
        mAddressEdit.setOnClickListener(this);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.point_item);
        layout.setOnClickListener(SMAddressItemViewHolder.this);
        // A long press offers deletion only for rows with an address id. Returning true consumes
        // the press in every case, so no click follows it.
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(mAddressId)) {
                    showDelDialog();
                }
                return true;
            }
        });
        // Kept so that onBind can show or hide the whole row according to the category's expand
        // state.
        mLayout = layout;
    }

    @Override
    public void showDelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.address_edit_delete_confirm));
        builder.setPositiveButton(R.string.address_edit_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This holder is the request's listener, so the result arrives in onSuccess,
                // onError or onSystemError.
                DeleteAddressRequest deleteRequest = new DeleteAddressRequest(SMAddressItemViewHolder.this);
                deleteRequest.deleteAddress(mAddressId);
            }
        });
        builder.setNegativeButton(R.string.address_edit_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBind(AddressItemViewModel viewModel) {
        // Also sets mAddressId, which the long-press check and the delete request read later.
        mSMAddressItemViewModel = (SMAddressItemViewModel) viewModel;
        mAddressId = mSMAddressItemViewModel.getUserAddressId();
        String tagText = mSMAddressItemViewModel.getTagText();
        mAddressTagText.setText(tagText);
        if (TextUtils.isEmpty(tagText)) {
            mAddressTagText.setVisibility(View.GONE);
        } else {
            mAddressTagText.setVisibility(View.VISIBLE);
        }
        String defaultText = mSMAddressItemViewModel.getDefaultAddressText();
        mDefaultAddressTagText.setText(defaultText);
        // The default label needs both a text and the default-shipping flag. For example, a
        // present text with isDefaultShipping false still hides the label.
        if (TextUtils.isEmpty(defaultText) || !mSMAddressItemViewModel.defaultShipping()) {
            mDefaultTagLayout.setVisibility(View.GONE);
        } else {
            mDefaultTagLayout.setVisibility(View.VISIBLE);
        }

        if (viewModel.isRealNameAuthorized()) {
            addressRealNameImage.setVisibility(View.VISIBLE);
        } else {
            addressRealNameImage.setVisibility(View.GONE);
        }

        String leftIconUrl = mSMAddressItemViewModel.getLeftIconUrl();
        mLeftIconIamge.setImageUrl(leftIconUrl);
        if (TextUtils.isEmpty(leftIconUrl)) {
            mLeftIconIamge.setVisibility(View.GONE);
        } else {
            mLeftIconIamge.setVisibility(View.VISIBLE);
        }

        mAddressNameText.setText(mSMAddressItemViewModel.getShopName());
        mAddressText.setText(mSMAddressItemViewModel.getAddress());
        String sales = mSMAddressItemViewModel.getSalesText();
        mSalesText.setText(sales);
        if (TextUtils.isEmpty(sales)) {
            mSalesText.setVisibility(View.GONE);
        } else {
            mSalesText.setVisibility(View.VISIBLE);
        }

        String time = mSMAddressItemViewModel.getOpeningHours();
        String storeNo = mSMAddressItemViewModel.getStoreNo();
        if (TextUtils.isEmpty(time) && TextUtils.isEmpty(storeNo)) {
            // 门店编号和营业时间都为空
            mPostCodeLayout.setVisibility(View.GONE);
        } else {
            mPostCodeLayout.setVisibility(View.VISIBLE);
            // Both parts are joined even when one is empty: store number "A12" with no hours gives
            // "A12 | ".
            mPostCodeText.setText(storeNo + " | " + time);
        }

        String pre = mSMAddressItemViewModel.getPhonePrefixCode();
        String phone = mSMAddressItemViewModel.getPhone();
        if (TextUtils.isEmpty(phone)) {
            mPhoneLayout.setVisibility(View.GONE);
        } else {
            // Prefix and number are joined by one space, so "+1" and "5550100" give "+1 5550100".
            if (!TextUtils.isEmpty(pre)) {
                mPhoneText.setText(pre + " " + phone);
            } else {
                mPhoneText.setText(phone);
            }
            mPhoneLayout.setVisibility(View.VISIBLE);
        }

        // The edit button is hidden for recommended points, matching onClick, which sends those
        // rows to the chooser page.
        if (AddressTag.RECOMMEND.value().equals(mSMAddressItemViewModel.getAddressTag())) {
            mAddressEdit.setVisibility(View.GONE);
        } else {
            mAddressEdit.setVisibility(View.VISIBLE);
        }

        // This must run after the store-number step above, because the invalid branch overwrites
        // the post-code text and makes the line visible.
        if (mSMAddressItemViewModel.isInvalidPointAddress()) {
            doInvalidPointStatus();
        } else {
            doValidPointStatus();
        }

        // The page key is the hosting activity's hash code, or "0" when no activity is found.
        // isExpanded looks up the AddressTagCache entry for this key and the parent component's
        // addressCategoryType.
        Activity activity = ViewStyleHelper.getActivity(mContext);
        String pageKey = activity == null ? "0" : String.valueOf(activity.hashCode());
        mLayout.setVisibility(viewModel.isExpanded(pageKey) ? View.VISIBLE : View.GONE);
    }
}
