/*
 * Screen for adding a new address or editing an existing one, chosen by whether an address id
 * arrives in the intent or the page URI. init builds the layout, reads the id, registers each form
 * component type with the floor presenter, and then asks an add or edit presenter to load the
 * form. Validators added through addSubmitListener are run by validateInput, and submitAsyncParams
 * sends the save at most once at a time. The IRemoteBaseListener callbacks clear that in-flight
 * flag and show the outcome, finishing with result 200 on success.
 */
package com.alibaba.global.address.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.global.address.viewholder.DeleteAddressViewHolder;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tmoversea.android.R;

import address.listener.FormValidator;
import address.presenter.AddressFloorPresenter;
import app.address.AddressManager;
import app.address.request.AddAddressPresenter;
import app.address.request.EditAddressPresenter;
import app.address.ui.AddressDefaultHolder;
import app.address.ui.AddressInputHolder;
import app.address.ui.AddressTypeHolder;
import app.address.ui.AreaInputHolder;
import app.address.ui.BaseInputHolder;
import app.address.ui.IdentityInputHolder;
import app.address.ui.LineHolder;
import app.address.ui.MobileInputHolder;
import app.address.ui.PassportInputHolder;
import app.address.ui.PostcodeInputHolder;
import app.address.ui.SaveAddressViewHolder;
import app.common.module.base.BaseActivity2;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class EditAddressActivity extends BaseActivity2 implements IRemoteBaseListener {
    public static final String REACH_MAX_ADDRESS_MESSAGE = "GLOBAL_UIC_ADDRESS_REACHED_MAX_ADDRESS";
    public static final String RETURN_ERROR_MESSAGE = "GLOBAL_UIC_ADDRESS_BLOCK_ERROR";
    public AddressFloorPresenter mEngine;
    public FloorContainerView mFCView;
    public ViewGroup mRootView;
    public AddAddressPresenter mDataManager;
    public String addressId;
    public boolean submitParams;
    /**
     * Validators added by addSubmitListener; validateInput runs them in insertion order.
     */
    public ArrayList<FormValidator> listeners = new ArrayList<>();

    public void addSubmitListener(FormValidator listener) {
        listeners.add(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Order matters: initView creates mFCView, which initComponents passes to the presenter, and
     * initParams must set addressId before request picks the add or edit path.
     */
    public void init() {
        initView();

        initParams();
        initComponents();
        initEventSubscribers();
        initPelriToComponents();
        initPelriToParsers();
        request();
    }

    public void initPelriToComponents() {
    }

    public void initPelriToParsers() {
    }

    public void initEventSubscribers() {
    }

    /**
     * 注册组件ViewModel与ViewHolder
     */
    public void initComponents() {
        // Each call registers one native component type with its view holder and view model
        // factories; the add and edit save types both use SaveAddressViewHolder.
        mEngine = new AddressFloorPresenter(this, mFCView);

        //横线
        mEngine.loadData("native$sline", "1", LineHolder.FACTORY, LineHolder.VIEW_MODEL_FACTORY);
        //收件人姓名
        mEngine.loadData("native$nameinput", "1", BaseInputHolder.FACTORY, BaseInputHolder.VIEW_MODEL_FACTORY);
        //身份证信息
        mEngine.loadData("native$identityinput", "1", IdentityInputHolder.FACTORY, IdentityInputHolder.VIEW_MODEL_FACTORY);
        //护照信息
        mEngine.loadData("native$passportInfoinput", "1", PassportInputHolder.FACTORY, PassportInputHolder.VIEW_MODEL_FACTORY);
        //电话信息
        mEngine.loadData("native$mobileinput", "1", MobileInputHolder.FACTORY, MobileInputHolder.VIEW_MODEL_FACTORY);
        //地址行
        mEngine.loadData("native$addressinput", "1", AddressInputHolder.CREATOR,  AddressInputHolder.VIEW_MODEL_FACTORY);
        //地址信息[地区]
        mEngine.loadData("native$areaInput", "1", AreaInputHolder.FACTORY, AreaInputHolder.VIEW_MODEL_FACTORY);
        //标签选择
        mEngine.loadData("native$addressTag", "1", AddressTypeHolder.CREATOR, AddressTypeHolder.VIEW_MODEL_FACTORY);
        //默认地址
        mEngine.loadData("native$addressDefault", "1", AddressDefaultHolder.CREATOR, AddressDefaultHolder.VIEW_MODEL_FACTORY);
        //删除
        mEngine.loadData("native$deleteAddress", "1", DeleteAddressViewHolder.CREATOR, DeleteAddressViewHolder.VIEW_MODEL_CREATOR);
        //保存
        mEngine.loadData("native$saveAddress", "1", SaveAddressViewHolder.FACTORY, SaveAddressViewHolder.VIEW_MODEL_FACTORY);
        //编辑地址保存
        mEngine.loadData("native$editAddressSave", "1", SaveAddressViewHolder.FACTORY, SaveAddressViewHolder.VIEW_MODEL_FACTORY);
        //邮政代码
        mEngine.loadData("native$postCode", "1", PostcodeInputHolder.FACTORY, PostcodeInputHolder.VIEW_MODEL_FACTORY);
    }

    /**
     * The intent extra "addressId" wins; only when it is empty is the same-named query parameter
     * of the page URI used, and addressId stays empty if neither has a value.
     */
    private void initParams() {
        addressId = getIntent().getStringExtra("addressId");
        if (TextUtils.isEmpty(addressId)) {
            //未获取到Id时从uri读取
            Uri uri = getUri();
            if (uri != null) {
                addressId = uri.getQueryParameter("addressId");
            }
        }
    }

    public void initView() {
        setContentView(R.layout.activity_add_address);
        mFCView = (FloorContainerView) findViewById(R.id.address_add_floor_container);
        mRootView = (ViewGroup) findViewById(R.id.root_view);
        mFCView.setEnabled(false);
    }

    /**
     * An empty id loads a blank add form; otherwise EditAddressPresenter loads the form for that
     * id.
     */
    public void request() {
        if (TextUtils.isEmpty(addressId)) {
            mDataManager = new AddAddressPresenter(mEngine, this, isAddMode());
            mDataManager.loadFloor();
        } else {
            mDataManager = new EditAddressPresenter(mEngine, this, isAddMode());
            ((EditAddressPresenter) mDataManager).loadEditFloor(addressId);
        }
    }

    /**
     * Uses the same test as request, so it agrees with the presenter that was chosen.
     */
    public boolean isAddMode() {
        return TextUtils.isEmpty(addressId);
    }

    /**
     * Every validator runs even after one fails, but the first false fixes the answer; e.g.
     * results false, true, true return false after calling all three.
     */
    public boolean validateInput() {
        boolean isAll = true;
        for (FormValidator listener : listeners) {
            if (isAll) {
                isAll = listener.validate();
            } else {
                listener.validate();
            }
        }
        return isAll;
    }

    /**
     * The submitParams flag drops repeat calls while a save is in flight, and each of onSuccess,
     * onError and onSystemError clears it. Nothing is sent if request has not yet created
     * mDataManager.
     */
    public void submitAsyncParams(IDMComponent saveAddressParam) {
        if (mDataManager != null && !submitParams) {
            mDataManager.submitAddress(saveAddressParam);
            submitParams = true;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reports the edit or add page view, matching the choice in setTitle.
        if (!TextUtils.isEmpty(addressId)) {
            AddressManager.getDefaultInstance().getTagSource().trackPage(this, "Page_EditAddress");
        } else {
            AddressManager.getDefaultInstance().getTagSource().trackPage(this, "Page_AddAdress");
        }
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Result code 200 is handed back to the launching screen before the activity closes.
        showInfoToast(getString(R.string.address_edit_save_succeed_tips));
        submitParams = false;
        setResult(200);
        finish();
    }

    @Override
    public void onError(int i, MtopResponse response, Object o) {
        // The flag is cleared first, so a retry is possible even when the response is null and
        // nothing is shown.
        submitParams = false;
        if (response == null) {
            return;
        }
        // An empty return code shows the message as a toast; the block error code shows a dialog,
        // and every other code, including the max-address one, shows a toast.
        if (TextUtils.isEmpty(response.getRetCode())) {
            showInfoToast(response.getRetMsg());
            return;
        }

        switch(response.getRetCode()) {
            case RETURN_ERROR_MESSAGE:
                showErrorDialog(response.getRetMsg());
                break;
            case REACH_MAX_ADDRESS_MESSAGE:
                showInfoToast(response.getRetMsg());
                break;
            default:
                showInfoToast(response.getRetMsg());
                break;
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        // Shows a fixed failure text instead of a server message and allows resubmission.
        showInfoToast(getString(R.string.address_edit_save_failed_tips));
        submitParams = false;
    }

    @Override
    public void setToolBar(Toolbar toolbar) {
        // The toolbar becomes the first child of the root view, and the title text depends on the
        // value of addressId when this runs.
        mRootView.addView(toolbar, 0);
        mToolBar = toolbar;
        setTitle();
    }

    public void setTitle() {
        // Does nothing until a toolbar is set; it also reports the page view, as onRestart does.
        if (mToolBar != null) {
            if (!TextUtils.isEmpty(addressId)) {
                mToolBar.setTitle(R.string.address_edit_title);
                AddressManager.getDefaultInstance().getTagSource().trackPage(this, "Page_EditAddress");
            } else {
                mToolBar.setTitle(R.string.address_list_add_home);
                AddressManager.getDefaultInstance().getTagSource().trackPage(this, "Page_AddAdress");
            }
        }
    }

    public void showInfoToast(String string) {
        // Empty messages are skipped.
        if (!TextUtils.isEmpty(string)) {
            Toast.makeText(EditAddressActivity.this, string, Toast.LENGTH_LONG).show();
        }
    }

    private void showErrorDialog(String message) {
        // No dialog is shown for an empty message.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.address_edit_save_failed_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.address_edit_save_failed_dialog_button, null)
                .show();
    }
}
