/*
 * Drives the phone-number step of registration: the user picks a region, types a number, requests
 * an SMS code and submits it. Views are bound in initViews, and text watchers on both fields
 * re-run checkRegAble on every edit to enable or disable the send-code and next buttons. Clicks
 * build an OceanRegisterParam from the current text and mRegionInfo and hand it to a
 * RegisterPresenter, which reports back through the GlobalRegisterFormView callbacks here. Results
 * from pages opened for result come back through onActivityResult, keyed by request code. A
 * successful registration swaps in the profile fragment on the hosting AliUserRegisterActivity.
 */
package com.ali.user.mobile.register.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.common.api.WidgetExtension;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.OceanRegisterParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.register.presenter.RegisterPresenter;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.ui.widget.CountDownButton;
import com.ali.user.mobile.utils.CountryUtil;
import com.taobao.tmoversea.android.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 手机号注册
 */
public class AliUserSMSRegisterFragment extends BaseFragment implements GlobalRegisterFormView, View.OnClickListener{

	public static final String PAGE_NAME = "Page_SmsReg";
	public static final String TAG = "login.mobileRegister";
	/**
	 * Email shape: word characters with optional separated segments, an @, then a domain with at
	 * least one dot-separated part.
	 */
	public static final Pattern REG_EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
	
	public EditText mMobileET;
	public CountDownButton mSendSMSCodeBtn;
	public EditText mSMSCodeET;
	public Button mNextStepBtn;
	public TextView mSmsSuccessTipTV;
	public View mMobileClearBtn;
	public TextView mRegionTV;
	/**
	 * Region for the number, set by initRegionInfo, the region activity result or the region
	 * dialog. It supplies the check pattern, area code and country code, and stays null if no
	 * region was matched.
	 */
	public RegionInfo mRegionInfo;
	/**
	 * Replaced when the region changes on API 21+, so removal must go through this field before a
	 * swap or the old watcher keeps firing.
	 */
	public TextWatcher mMobileTextWatcher;
	public TextWatcher mSmsCodeTextWatcher;
	/**
	 * Last number read by onSendSMSAction, already trimmed and without spaces.
	 */
	public String mMobileStr;
	//用于处理键盘遮罩问题
	public ScrollView mRegScroll;
	public Button mSwitchToEmailBtn;
	public RegistParam mRegistParam;
	
	public RegisterPresenter mPresenter;
	/**
	 * One-shot flags, this one and checkcodeUT below, so each first-input tracking event is sent
	 * at most once per fragment instance.
	 */
	public boolean mobileUT = true;
	public boolean checkcodeUT = true;
	
	
	@Override
	public String getPageName() {
		return PAGE_NAME;
	}
	
	@Override
	public int getLayoutContent() {
		return R.layout.aliuser_fragment_sms_register;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Bundle bundle = getArguments();
        if (bundle != null) {
            mRegistParam = (RegistParam)bundle.getParcelable("registParam");
            // A RegistParam from login that already carries a token skips straight to the profile
            // step; onRegisterSuccess needs only the activity, so it can run before the presenter
            // exists.
            if(mRegistParam != null && TextUtils.equals("login", mRegistParam.regFrom) 
                    && !TextUtils.isEmpty(mRegistParam.token)) {
                onRegisterSuccess(mRegistParam.token);
            }
        }
	    createPresenter();
	}
	
    public void createPresenter(){
		mPresenter = new RegisterPresenter(this);
	}
	
	@Override
	public void initViews(View rootView) {
		super.initViews(rootView);
		mRegScroll = (ScrollView) rootView.findViewById(R.id.aliuser_reg_scroll);
		
		mMobileET = (EditText) rootView.findViewById(R.id.aliuser_register_mobile_et);
		mMobileTextWatcher = new RegTextWatcher(mMobileET);
		mMobileET.addTextChangedListener(mMobileTextWatcher);

		
		mSMSCodeET = (EditText) rootView.findViewById(R.id.aliuser_register_sms_code_et);
		mSmsCodeTextWatcher = new RegTextWatcher(mSMSCodeET);
		mSMSCodeET.addTextChangedListener(mSmsCodeTextWatcher);
		
		mSendSMSCodeBtn = (CountDownButton) rootView.findViewById(R.id.aliuser_register_send_smscode_btn);
		mSendSMSCodeBtn.setOnClickListener(this);
		
		mNextStepBtn = (Button) rootView.findViewById(R.id.aliuser_register_next_btn);
		mNextStepBtn.setOnClickListener(this);
		
		mSmsSuccessTipTV = (TextView) rootView.findViewById(R.id.aliuser_send_sms_success_tip);
		
		RelativeLayout regionRl = (RelativeLayout) rootView.findViewById(R.id.aliuser_region_rl);
        if (regionRl != null) {
            regionRl.setOnClickListener(this);
        }
        mRegionTV = (TextView) rootView.findViewById(R.id.aliuser_region_tv);
        // initRegionInfo writes mRegionTV and swaps the watcher on mMobileET, so it must run after
        // both views are found and after the first mobile watcher is attached.
        initRegionInfo();
        mRegionTV.setOnClickListener(this);
        
		
		mMobileClearBtn = rootView.findViewById(R.id.aliuser_login_mobile_clear_iv);
		if(mMobileClearBtn != null) {
			mMobileClearBtn.setOnClickListener(this);
		}
		
		mSwitchToEmailBtn = (Button) rootView.findViewById(R.id.aliuser_register_switch_to_email_btn);
		mSwitchToEmailBtn.setOnClickListener(this);
	}
	
	/**
	 * Both branches cap input at 20 characters and differ only in the watcher. On API 21+ a CN
	 * domain gets a MobileTextWatcher that formats for China, and anything else gets a plain
	 * RegTextWatcher. The old watcher is removed first, so only one stays attached.
	 */
	public void adjustMobileETMaxLength(){
		if(mRegionInfo != null && TextUtils.equals("CN", mRegionInfo.domain)) {
			mMobileET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mMobileET.removeTextChangedListener(mMobileTextWatcher);
				mMobileTextWatcher = new MobileTextWatcher(mMobileET, Locale.CHINA.getCountry());
				mMobileET.addTextChangedListener(mMobileTextWatcher);
			}
		}
		else {
			mMobileET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mMobileET.removeTextChangedListener(mMobileTextWatcher);
				mMobileTextWatcher = new RegTextWatcher(mMobileET);
				mMobileET.addTextChangedListener(mMobileTextWatcher);
			}
		}
		
	}
	
	/**
	 * The provider's current region is used only when domain, name and code are all non-empty.
	 * Otherwise a region is matched locally from the partial domain, or from an empty string when
	 * there is no region at all.
	 */
	public void initRegionInfo(){
		RegionInfo regionInfo = null;
		RegionInfo infoFromPrefix = DataProviderFactory.getDataProvider().getCurrentRegion();
		if(infoFromPrefix == null || TextUtils.isEmpty(infoFromPrefix.domain) || TextUtils.isEmpty(infoFromPrefix.name) 
				|| TextUtils.isEmpty(infoFromPrefix.code)) {
			String logCountryCallingCode = infoFromPrefix != null ? infoFromPrefix.domain : "";
			regionInfo = CountryUtil.matchRegionFromLocal(getContext(), logCountryCallingCode);
		}
		else {
			regionInfo = infoFromPrefix;
		}
		if(regionInfo != null) {
			mRegionInfo = regionInfo;
			LoginApprearanceExtensions loginExtesions = AliUserLogin.mAppreanceExtentions;
			if(loginExtesions != null && !loginExtesions.needCountryModule()) {
				// The appearance extension can hide the region label; then no padding resize is
				// scheduled.
				mRegionTV.setVisibility(View.GONE);
			}
			else {
				mRegionTV.setVisibility(View.VISIBLE);
				mRegionTV.setText(mRegionInfo.code);
				resizeMobileETPadding();
			}
		}
		//初始化
		adjustMobileETMaxLength();
	}
	
	@Override
	public void showLoading() {
		// Shows the progress indicator with an empty message.
		showProgress("");
	}
	
	@Override
	public void dismissLoading() {
		if(isActivityAvaiable()) {
			dismissProgress();
		}
	}
	
	@Override
	public BaseActivity getBaseActivity() {
		return this.mAttachedActivity;
	}
	
	@Override
	public void onH5(String url) {
		NavigatorManager.getInstance().navToRegWebViewPage(mAttachedActivity, url);
	}

	@Override
	public void onNeedVerification(String token, int appId) {
		// Request code 1001 routes the verification result to the branch in onActivityResult that
		// starts the SMS countdown.
		NavigatorManager.getInstance().navToVerificationPage(mAttachedActivity, token, 1001);
	}
	
	@Override
	public void onSamePersion(String samePersionId, String maskMobile, String loginId){
		// Request code 3001; an OK result from this page switches to email registration.
		AliUserSamePersionActivity.navToSamePersionPage(mAttachedActivity, samePersionId, maskMobile, "", 3001);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK) {
			if(requestCode == 1001) {
				Map<String, String> properties = new HashMap<String, String>();
				properties.put("result", "SlideSuccess");
				UserTrackAdapter.sendUT(PAGE_NAME, "SendSlideCheckResult", properties);
				// 60000 is passed on as the countdown length for the send-code button.
				onSendSMSSuccess(60000L);
			} else if(requestCode == 2001) {
				if(data != null) {
					mRegionInfo = (RegionInfo) data.getParcelableExtra("region");
					if(mRegionInfo != null) {
						mRegionTV.setText(mRegionInfo.code);
						// The label text is set before the padding resize, so the deferred width
						// measurement sees the new code.
						resizeMobileETPadding();
						adjustMobileETMaxLength();
					}
				}
			} else if(requestCode == 3001) {
				switchToEmailPage();
			}
		} else if(requestCode == 257 && resultCode == 259 && data != null
				&& !TextUtils.isEmpty(data.getStringExtra("sig"))) {
			//nc验证成功后，发短信验证码
			OceanRegisterParam registerParam = buildRegisterParam();
			// Reached only when the result is not OK, request 257 returned 259 and sig is
			// non-empty. The session id, signature and token go into a freshly built param, and
			// the SMS request is sent again through the presenter.
			registerParam.ncSessionId = data.getStringExtra("csessionid");
			registerParam.ncSignature = data.getStringExtra("sig");
			registerParam.ncToken = data.getStringExtra("token");
			mPresenter.sendSMS(registerParam);
		}
	}

	@Override
	public void onCheckAuthNumSuccess(){

	}

	@Override
	public void onCheckAuthNumFail(){

	}

	@Override
	public void onNumAuthRegisterFail(RpcResponse rpcResponse){

	}


    private void applyRegion() {
        isActive();
    }

    @Override
	public boolean isActive() {
		return isActivityAvaiable();
	}

	@Override
	public void toast(String toastText, int displayDuration) {
		super.toast(toastText, displayDuration);
	}
	
	/**
	 * Dispatches on view id. The region row and the region label share one path, where the
	 * provider's useRegionFragment flag chooses between applyRegion and the region picker opened
	 * with request 2001.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.aliuser_register_send_smscode_btn) {
			sendCodeAction();
			
		} else if(id == R.id.aliuser_register_next_btn) {
			verifyCheckCodeAction();
			
		} else if(id == R.id.aliuser_region_rl || id == R.id.aliuser_region_tv) {
		    UserTrackAdapter.sendControlUT(PAGE_NAME, "Button-ChooseCountry");
            if (DataProviderFactory.getDataProvider().useRegionFragment()) {
                applyRegion();
            } else {
                Intent intent = new Intent(mAttachedActivity, AliUserRegionActivity.class);
                mAttachedActivity.startActivityForResult(intent, 2001);
            }
		} else if(id == R.id.aliuser_login_mobile_clear_iv) {
			clearMobile();
		}
		else if(id == R.id.aliuser_register_switch_to_email_btn){
			switchToEmailPage();
		}
	}

	/**
	 * Uses the fragment class from the appearance extension when one is set, else the default
	 * email fragment. The cast requires the host to be AliUserRegisterActivity, and any failure,
	 * including instantiation, is printed while the current page stays.
	 */
	public void switchToEmailPage(){
        if(getActivity() != null) {
            try {
                Fragment fragment = null;
                WidgetExtension ae = AliUserLogin.mAppreanceExtentions;
                if(ae != null && ae.fullyCustomizedEmailRegisterFragment != null) {
                    fragment = (Fragment) ae.fullyCustomizedEmailRegisterFragment.newInstance();
                }
                else {
                    fragment = new AliUserEmailRegisterFragment();
                }
                //进入下一页面
                ((AliUserRegisterActivity)getActivity()).addFragment(fragment, "aliuser_email_code_reg");
            }catch(Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Clearing the text fires the watchers, which hide the clear button and disable both buttons;
     * the field is re-enabled and the sent tip hidden.
     */
    public void clearMobile(){
		mMobileET.getEditableText().clear();
		mMobileET.setEnabled(true);
		setTipGone();
	}
	
	@Override
	public void onSendSMSSuccess(long countDownInternal) {
		//开启倒计时
		showSendSMSTip();
		// The button counts down for the given length in steps of 1000.
		mSendSMSCodeBtn.startCountDown(countDownInternal, 1000);
		if(mSmsSuccessTipTV != null) {
			mSmsSuccessTipTV.setText(getString(R.string.aliuser_sms_code_success_hint));
		}
		
	}

	@Override
	public void onSMSSendFail(RpcResponse rpcResponse) {
		// A null response or code 4 gets the generic server error and hides the tip; any other
		// response shows the server's message.
		if(rpcResponse == null || rpcResponse.code == 4) {
			toast(getString(R.string.aliuser_sever_error), 0);
			setTipGone();
		}
		else {
			toast(rpcResponse.message, 0);
		}
			
	}

	@Override
	public void onRegisterSuccess(String token) {
	    if (getActivity() != null) {
            try {
                Fragment fragment = null;
                WidgetExtension ae = AliUserLogin.mAppreanceExtentions;
                if(ae != null && ae.fullyCustomizedRegisterProfileFragment != null) {
                    fragment = (Fragment) ae.fullyCustomizedRegisterProfileFragment.newInstance();
                }
                else {
                    fragment = new AliUserRegisterProfileFragment();
                }
                // The Intent serves only to build a Bundle: its extras, the token and the
                // PHONE_VERIFIED type, become the next fragment's arguments.
                Intent intent = new Intent();
                intent.putExtra("registerToken", token);
                intent.putExtra("tokenType", "PHONE_VERIFIED");
                fragment.setArguments(intent.getExtras());
               
                //进入下一页面
                ((AliUserRegisterActivity)getActivity()).addFragment(fragment, "aliuser_fill_profile_reg");
            }catch(Exception ex) {
                ex.printStackTrace();
            }
        }
	}
	
	@Override
	public void onRegisterFail(int appId, String msg) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("is_success", "F");
		// result is added only for a non-empty msg, and the toast falls back to the generic server
		// error in the same case.
		if(!TextUtils.isEmpty(msg)){
			param.put("result", msg);
		}
		UserTrackAdapter.sendUT(getPageName(), "VerifyResult", String.valueOf(appId), param);
		toast(TextUtils.isEmpty(msg) ? getString(R.string.aliuser_sever_error):msg, 0);
	}

	@Override
    public boolean onBackPressed() {
        UserTrackAdapter.sendControlUT(getPageName(), "Btn_Back");
        // Returns false after tracking, leaving back handling to the caller.
        return false;
    }

	@Override
	public void onResume() {
		super.onResume();
		pageAppearHit();
	}

	@Override
	public void onDestroy() {
		// The presenter is released first, then the watchers and countdown, before super.
		// mMobileET is used without a null check, so initViews must have run.
		mPresenter.onDestory();
		mMobileET.removeTextChangedListener(mMobileTextWatcher);
		if (mSMSCodeET != null) {
			mSMSCodeET.removeTextChangedListener(mSmsCodeTextWatcher);
		}
		if (mSendSMSCodeBtn != null) {
			mSendSMSCodeBtn.cancelCountDown();
		}
		super.onDestroy();
	}

	public void pageAppearHit() {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("spm-cnt", "a21et.12493115.comfirm");
		UserTrackAdapter.updatePageName(getActivity(), PAGE_NAME, properties);
	}
	
	public void sendCodeAction() {
	    UserTrackAdapter.sendControlUT(PAGE_NAME, "Button-SendSms");
	    // Any Throwable from validation or the presenter call is printed rather than propagated
	    // out of the click.
	    try {
            onSendSMSAction();
        } catch (Throwable e) {
            e.printStackTrace();
        }
	}

	public void onSendSMSAction(){
		mMobileStr = getMobile();
		// An invalid number only toasts; a valid one moves focus to the code field and sends the
		// request.
		if(!isMobileValid(mMobileStr)) {
			Toast.makeText(getBaseActivity(), R.string.aliuser_phone_number_invalidate, Toast.LENGTH_SHORT).show();
		}
		else {
			if (mSMSCodeET != null) {
				mSMSCodeET.requestFocus();
			}
			mPresenter.sendSMS(buildRegisterParam());
		}
	}
	
	public String getCountryCode(){
		// Falls back to CN when there is no region or its domain is empty.
		if(mRegionInfo != null && !TextUtils.isEmpty(mRegionInfo.domain)) {
			return mRegionInfo.domain;
		}
		return "CN";
	}
	
	public OceanRegisterParam buildRegisterParam(){
		OceanRegisterParam param = new OceanRegisterParam();
		param.mobileNum = getMobile();
		if (mSMSCodeET != null) {
			param.checkCode = mSMSCodeET.getText().toString().trim();
		}
		//国际化字段
		if(mRegionInfo != null) {
			param.countryCode = mRegionInfo.domain;
			param.mobileAreaCode = mRegionInfo.code;
		}
		else {
			param.countryCode = "CN";
			param.mobileAreaCode = "86";
		}
		return param;
	}
	
	public RegistParam createBaseRegisterParam(){
		return null;
	}
	
	public void verifyCheckCodeAction() {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("spm", "a21et.12493115.comfirm.1");
		UserTrackAdapter.sendControlUT(PAGE_NAME, "Button-VerifySms", "", properties);
		verifyCheckCode();
	}
	
	/**
	 * Only emptiness is checked here; the four-character minimum is enforced through the next
	 * button's enabled state in checkRegAble. Returns true once the request is handed to the
	 * presenter, not when it succeeds.
	 */
	public boolean verifyCheckCode() {
		if (TextUtils.isEmpty(mSMSCodeET.getText())) {
			toast(getString(R.string.aliuser_sms_code_hint), 0);
			return false;
		}
		mPresenter.verify(createBaseRegisterParam(), buildRegisterParam());
		return true;
	}
	
	
	public void showSendSMSTip() {
		if(mSmsSuccessTipTV != null) {
			mSmsSuccessTipTV.setVisibility(View.VISIBLE);
		}
	}
	
	public void setTipGone() {
		if(mSmsSuccessTipTV != null) {
			// INVISIBLE rather than GONE keeps the tip's space in the layout.
			mSmsSuccessTipTV.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The label's width is known only after layout, so a one-shot global layout listener sets the
	 * number field's right padding to that width plus 30 px, for example 120 px for a 90 px label.
	 * The listener removes itself, so later layouts don't reapply it.
	 */
	public void resizeMobileETPadding() {
		ViewTreeObserver vto = mRegionTV.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		    @Override 
		    public void onGlobalLayout() { 
		        mRegionTV.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
		        mMobileET.setPadding(mMobileET.getPaddingLeft(), mMobileET.getPaddingTop(), 
		        		mRegionTV.getWidth() + 30, mMobileET.getPaddingBottom());
		    } 
		});

	}
	
	public void checkRegAble(EditText editText){
		//检查手机号码是否输入合法
		if(editText.getId() == R.id.aliuser_register_mobile_et) {
			String mobile = mMobileET.getText().toString();
			// Send-code is enabled only when there is text and no countdown is running, so typing
			// during a countdown can't re-enable it early.
			if(!TextUtils.isEmpty(mobile) && !mSendSMSCodeBtn.isCountDowning()) {
				mSendSMSCodeBtn.setEnabled(true);
			} else {
				mSendSMSCodeBtn.setEnabled(false);
			}
		}
		//检查验证码是否输入合法
		String checkCode = mSMSCodeET.getText().toString();
		// Rechecked on every edit of either field: a number and a code of at least four characters
		// are needed, so "123" keeps next disabled and "1234" enables it.
		if(!TextUtils.isEmpty(mMobileET.getText().toString()) && !TextUtils.isEmpty(checkCode) && checkCode.length() >= 4) {
			mNextStepBtn.setEnabled(true);
		} else {
			mNextStepBtn.setEnabled(false);
		}
	}
	
	@Override
	public void onGetRegion(List regionList) {
		// Skipped when the activity is gone. A pick in the dialog updates the label, padding and
		// watcher the same way a 2001 result does, and errors from show are printed.
		if(isActive()) {
			RegionDialogFragment fragment = new RegionDialogFragment();
			fragment.setList(regionList);
			fragment.setRegionListener(new RegionListener(){
				@Override
				public void onClick(RegionInfo region) {
					mRegionInfo = region;
					if(mRegionInfo != null) {
						mRegionTV.setText(mRegionInfo.code);
						resizeMobileETPadding();
						adjustMobileETMaxLength();
					}
				}
				
			});
			fragment.setCurrentRegion(mRegionInfo);
			fragment.setupAdapter(getActivity());
			try {
					fragment.show(getActivity().getSupportFragmentManager(), "MobileRegisterRegionDialog");
			} catch (Exception e) {
					e.printStackTrace();
			}
		}
	}
	
	public boolean isMobileValid(String mobileStr) {
		if(TextUtils.isEmpty(mobileStr)) {
			return false;
		}
		// With a region pattern, spaces are removed and the area code without its plus sign is
		// prefixed before matching; for example, code +86 and "138 0000 0000" give 8613800000000.
		if(mRegionInfo != null && !TextUtils.isEmpty(mRegionInfo.checkPattern)) {
			String mobile = mobileStr.replaceAll(" ", "");
			String virtualEmail = mRegionInfo.code.replace("+", "") + mobile;
			if(virtualEmail.matches(mRegionInfo.checkPattern)) {
				return true;
			}
			return false;
		}
		else {
			// Without a pattern only the length is checked, from 6 to 20 characters inclusive,
			// counting any spaces.
			if(mobileStr.length() >= 6 && mobileStr.length() <= 20) {
				return true;
			}
			return false;
		}
	}
	
	public String getMobile(){
		// Only spaces are removed; other characters the user typed stay in the number.
		return mMobileET.getText().toString().trim().replaceAll(" ", "");
	}
	
	/**
	 * Holds its field weakly. It keeps the form scrolled to the next button while typing, toggles
	 * the clear button, sends the first-input tracking events and rechecks the buttons.
	 */
	public class RegTextWatcher implements TextWatcher {
		
		public WeakReference<EditText> editText;

		public RegTextWatcher(EditText editText) {
			this.editText = new WeakReference<EditText>(editText);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		    if (mRegScroll != null) {
        		// Scrolls so the next button's bottom edge is in view.
        		mRegScroll.scrollTo(0, mNextStepBtn.getBottom());
            }
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(editText.get().getId() == R.id.aliuser_register_mobile_et) {
			    if(mMobileClearBtn != null) {
		            if(s == null || s.length() == 0) {
		            	if(mMobileClearBtn.getVisibility() != View.GONE) {
		            		mMobileClearBtn.setVisibility(View.GONE);
		            	}
		            }
		            else {
		        		if(mobileUT) {
		        		    mobileUT = false;
		        		    UserTrackAdapter.sendUT(PAGE_NAME, "InputPhone");
		        		}
		            	// The clear button is shown only while it is enabled.
		            	if(mMobileClearBtn.getVisibility() != View.VISIBLE && mMobileClearBtn.isEnabled()) {
		            		mMobileClearBtn.setVisibility(View.VISIBLE);
		            	}
		            }    
		        }
			} else if(editText.get().getId() == R.id.aliuser_register_sms_code_et) {
				if(s != null && s.length() > 0 && checkcodeUT) {
				    checkcodeUT = false;
		            UserTrackAdapter.sendUT(PAGE_NAME, "InputCode");
				}
			}
			checkRegAble(editText.get());
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	
	/**
	 * Formatting comes from the platform watcher for the given country, and the button state is
	 * rechecked after each change. Unlike RegTextWatcher it neither toggles the clear button nor
	 * sends the input tracking event.
	 */
	@TargetApi(21)
	public class MobileTextWatcher extends PhoneNumberFormattingTextWatcher {
		public WeakReference<EditText> editText;

		private MobileTextWatcher(EditText editText, String countryCode) {
		    super(countryCode);
			this.editText = new WeakReference<EditText>(editText);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
							   int count) {
			super.onTextChanged(s, start, before, count);
			checkRegAble(editText.get());
		}
		
	}
}
