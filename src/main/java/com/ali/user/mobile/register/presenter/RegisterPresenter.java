/*
 * Drives the registration form's network steps: each public request method shows the view's
 * loading state, sends one request through the GlobalRegisterComponent singleton, and in its
 * callback maps the response's actionType to one view method. The view is held in mViewer, shared
 * by all callbacks; onDestory clears it, and every callback checks it is non-null and active
 * before touching it, so results arriving after teardown are dropped. Outcomes are also reported
 * to UserTrackAdapter, and verify records unhandled results with AppMonitorAdapter.
 */
package com.ali.user.mobile.register.presenter;

import android.text.TextUtils;

import com.ali.user.mobile.base.BasePresenter;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.data.GlobalRegisterComponent;
import com.ali.user.mobile.data.model.RegisterUserProfileInfo;
import com.ali.user.mobile.data.model.SmsApplyResponse;
import com.ali.user.mobile.data.model.SmsApplyResult;
import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.OceanRegisterParam;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.register.OceanRegisterResponseData;
import com.ali.user.mobile.register.OceanRegisterResult;
import com.ali.user.mobile.register.ui.GlobalRegisterFormView;
import com.ali.user.mobile.rpc.RpcResponse;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter implements BasePresenter {

    public static final String TAG = MobileRegisterPresenter.class.getSimpleName();
    /**
     * Callbacks read this field when they run rather than capturing the viewer at request time.
     */
    public GlobalRegisterFormView mViewer;

    public RegisterPresenter(GlobalRegisterFormView viewer) {
        this.mViewer = viewer;
    }

    /**
     * Nothing to prepare; requests start only when the view calls one of the request methods.
     */
    @Override
    public void onStart() {

    }

    /**
     * Shared failure path for the error and system-error callbacks of register, verify and
     * verifyEmail; a null response becomes code 0 and an empty message.
     */
    private void onRegisterFail(RpcResponse rpcResponse) {
        if (mViewer != null && mViewer.isActive()) {
            mViewer.dismissLoading();
            if (mViewer != null && mViewer.isActive()) {
                mViewer.onRegisterFail(rpcResponse == null ? 0 : rpcResponse.code,
                    rpcResponse == null ? "" : rpcResponse.message);
            }
        }
    }

    public GlobalRegisterFormView getViewer() {
        return mViewer;
    }

    @Override
    public void onDestory() {
        // After this, callbacks still pending find null and skip all view updates, and the request
        // methods need setViewer again before use.
        mViewer = null;
    }

    /**
     * Submits the completed profile; SUCCESS with a returnValue reports success with its
     * continueLoginToken, H5 opens the returned URL, and anything else ends in onRegisterFail.
     */
    public void register(final RegisterUserProfileInfo registerUserProfileInfo) {
        // mViewer is used here without a null check, so a viewer must be set before any request
        // method is called.
        mViewer.showLoading();
        GlobalRegisterComponent.getInstance().register(registerUserProfileInfo, new RpcRequestCallback() {

            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                if (mViewer != null && mViewer.isActive()) {
                    mViewer.dismissLoading();
                    if (mViewer != null && mViewer.isActive()) {
                        // A null response stays null through the cast and skips to the failure
                        // call below, where it is reported as code 0 and an empty message.
                        OceanRegisterResponseData registerResponse = (OceanRegisterResponseData)rpcResponse;
                        if (registerResponse != null) {
                            if ("SUCCESS".equals(rpcResponse.actionType)) {
                                // A SUCCESS without returnValue does not return here and falls
                                // through to onRegisterFail.
                                if (registerResponse.returnValue != null) {
                                    Map<String, String> args = new HashMap<String, String>();
                                    args.put("is_success", "T");
                                    args.put("result", "T");
                                    UserTrackAdapter.sendUT("Page_RegProfile", "Register_Result", args);
                                    // Besides the view callback, success is announced app-wide
                                    // through a LoginAction broadcast.
                                    BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_REGISTER_SUCCESS);
                                    mViewer.onRegisterSuccess(registerResponse.returnValue.continueLoginToken);
                                    return;
                                }

                            } else if ("H5".equals(rpcResponse.actionType)) {
                                String url = registerResponse.returnValue.h5Url;
                                mViewer.onH5(url);
                                return;
                            }

                        }

                        // Reached when the response is null, actionType is neither SUCCESS nor H5,
                        // or SUCCESS carries no returnValue.
                        mViewer.onRegisterFail(rpcResponse == null ? 0 : rpcResponse.code,
                            rpcResponse == null ? "" : rpcResponse.message);
                    }
                }
            }

            @Override
            public void onError(RpcResponse rpcResponse) {
                onRegisterFail(rpcResponse);
            }

            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                onRegisterFail(rpcResponse);
            }
        });
    }

    /**
     * Requests an SMS code; results fall into success (the view gets 60 * 1000L, that is 60,000 as
     * a long), machine verification needed, H5 navigation, or send failure through onSMSSendFail.
     */
    public void sendSMS(final OceanRegisterParam registParam) {
        mViewer.showLoading();
        GlobalRegisterComponent.getInstance().sendSMS(registParam, new RpcRequestCallback() {

            @Override
            public void onSuccess(RpcResponse result) {
                if (mViewer != null && mViewer.isActive()) {
                    // Loading is dismissed for every outcome before the branch is chosen.
                    mViewer.dismissLoading();

                    Map<String, String> args = new HashMap<String, String>();
                    if (mViewer != null && mViewer.isActive()) {
                        // If SUCCESS has neither flag set to "true", or returnValue is null,
                        // the view is told the send failed.
                        if (TextUtils.equals(result.actionType, "SUCCESS")) {
                            SmsApplyResult returnValue = ((SmsApplyResponse)result).returnValue;
                            if (returnValue != null) {
                                // sendSmsResult is tested first, so if both it and
                                // needMachineVerify are "true" the send counts as a success.
                                if (TextUtils.equals("true", returnValue.sendSmsResult)) {
                                    args.put("is_success", "T");
                                    args.put("result", "T");
                                    UserTrackAdapter.sendUT("Page_SmsReg", "Send_Msg_Result", args);
                                    mViewer.onSendSMSSuccess(60 * 1000L);
                                    return;
                                } else if (TextUtils.equals("true", returnValue.needMachineVerify)) {
                                    //需要滑块验证
                                    args.put("is_success", "F");
                                    args.put("result", "ShowSlideCheck");
                                    UserTrackAdapter.sendUT("Page_SmsReg", "Send_Msg_Result", args);
                                    // The view is given an empty string and the code 1001, while
                                    // the tracked result is ShowSlideCheck.
                                    mViewer.onNeedVerification("", 1001);
                                    return;
                                }
                            }
                        } else if (TextUtils.equals(result.actionType, "H5")) {
                            // For H5, a non-empty h5Url opens a web view on the view's base
                            // activity and no other view callback runs; an empty URL falls through
                            // to onSMSSendFail.
                            SmsApplyResult smsApplyResult = ((SmsApplyResponse)result).returnValue;
                            if (!TextUtils.isEmpty(smsApplyResult.h5Url)) {
                                String url = smsApplyResult.h5Url;
                                NavigatorManager.getInstance().navToWebViewPage(mViewer.getBaseActivity(), url, null, null);
                                return;
                            }
                        }
                        // Any actionType other than SUCCESS or H5 also lands here with the full
                        // response.
                        mViewer.onSMSSendFail(result);

                    }
                }
            }

            @Override
            public void onError(RpcResponse rpcResponse) {
                if (mViewer != null && mViewer.isActive()) {
                    mViewer.dismissLoading();

                    Map<String, String> args = new HashMap<String, String>();
                    // Tracking runs before the second view check, and the message is sent both as
                    // its own argument and under the result key; a null response yields an empty
                    // message.
                    args.put("result", rpcResponse == null ? "" : rpcResponse.message);
                    args.put("is_success", "F");
                    UserTrackAdapter.sendUT("Page_SmsReg", "Send_Msg_Result",
                        rpcResponse == null ? "" : rpcResponse.message, args);
                    if (mViewer != null && mViewer.isActive()) {
                        mViewer.onSMSSendFail(rpcResponse);
                    }
                }
            }

            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                // System errors are handled the same way as onError, with the same tracking event.
                if (mViewer != null && mViewer.isActive()) {
                    mViewer.dismissLoading();

                    Map<String, String> args = new HashMap<String, String>();
                    args.put("result", rpcResponse == null ? "" : rpcResponse.message);
                    args.put("is_success", "F");
                    UserTrackAdapter.sendUT("Page_SmsReg", "Send_Msg_Result",
                            rpcResponse == null ? "" : rpcResponse.message, args);
                    if (mViewer != null && mViewer.isActive()) {
                        mViewer.onSMSSendFail(rpcResponse);
                    }
                }
            }
        });
    }

    /**
     * Same flow as sendSMS for an email code: it reads the same SmsApplyResponse fields and
     * reports through the same view methods, onSendSMSSuccess and onSMSSendFail, but tracks under
     * Page_EmailReg.
     */
    public void sendEmailCode(final OceanRegisterParam registParam) {
        mViewer.showLoading();
        GlobalRegisterComponent.getInstance().sendEmailCode(registParam, new RpcRequestCallback() {

            @Override
            public void onSuccess(RpcResponse result) {
                if (mViewer != null && mViewer.isActive()) {
                    mViewer.dismissLoading();

                    Map<String, String> args = new HashMap<String, String>();
                    if (mViewer != null && mViewer.isActive()) {
                        if (TextUtils.equals(result.actionType, "SUCCESS")) {
                            SmsApplyResult returnValue = ((SmsApplyResponse)result).returnValue;
                            if (returnValue != null) {
                                // As in sendSMS, sendSmsResult wins over needMachineVerify when
                                // both are "true".
                                if (TextUtils.equals("true", returnValue.sendSmsResult)) {
                                    args.put("is_success", "T");
                                    args.put("result", "T");
                                    UserTrackAdapter.sendUT("Page_EmailReg", "Send_Msg_Result", args);
                                    mViewer.onSendSMSSuccess(60 * 1000L);
                                    return;
                                } else if (TextUtils.equals("true", returnValue.needMachineVerify)) {
                                    //需要滑块验证
                                    args.put("is_success", "F");
                                    args.put("result", "ShowSlideCheck");
                                    UserTrackAdapter.sendUT("Page_EmailReg", "Send_Msg_Result", args);
                                    mViewer.onNeedVerification("", 1001);
                                    return;
                                }
                            }
                        } else if (TextUtils.equals(result.actionType, "H5")) {
                            SmsApplyResult smsApplyResult = ((SmsApplyResponse)result).returnValue;
                            // A non-empty h5Url navigates to the web page; an empty one falls
                            // through to onSMSSendFail.
                            if (!TextUtils.isEmpty(smsApplyResult.h5Url)) {
                                String url = smsApplyResult.h5Url;
                                NavigatorManager.getInstance().navToWebViewPage(mViewer.getBaseActivity(), url, null, null);
                                return;
                            }
                        }
                        mViewer.onSMSSendFail(result);
                    }
                }
            }

            @Override
            public void onError(RpcResponse rpcResponse) {
                // Failure tracking mirrors sendSMS, with the page name Page_EmailReg.
                if (mViewer != null && mViewer.isActive()) {
                    mViewer.dismissLoading();

                    Map<String, String> args = new HashMap<String, String>();
                    args.put("result", rpcResponse == null ? "" : rpcResponse.message);
                    args.put("is_success", "F");
                    UserTrackAdapter.sendUT("Page_EmailReg", "Send_Msg_Result",
                            rpcResponse == null ? "" : rpcResponse.message, args);
                    if (mViewer != null && mViewer.isActive()) {
                        mViewer.onSMSSendFail(rpcResponse);
                    }
                }
            }

            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                if (mViewer != null && mViewer.isActive()) {
                    mViewer.dismissLoading();

                    Map<String, String> args = new HashMap<String, String>();
                    args.put("result", rpcResponse == null ? "" : rpcResponse.message);
                    args.put("is_success", "F");
                    UserTrackAdapter.sendUT("Page_EmailReg", "Send_Msg_Result",
                            rpcResponse == null ? "" : rpcResponse.message, args);
                    if (mViewer != null && mViewer.isActive()) {
                        mViewer.onSMSSendFail(rpcResponse);
                    }
                }
            }
        });
    }

    /**
     * Also redirects callbacks of requests already in flight to the new view, since they read
     * mViewer when they run.
     */
    public void setViewer(GlobalRegisterFormView viewer) {
        this.mViewer = viewer;
    }

    /**
     * Checks the SMS code and completes registration; SUCCESS with a returnValue finishes with its
     * continueLoginToken, SAME_PERSON hands the token and the mobile number to onSamePersion, H5
     * opens a non-empty URL, and everything else is recorded as a failure.
     */
    public void verify(final RegistParam registParam, final OceanRegisterParam params) {
        mViewer.showLoading();
        final GlobalRegisterComponent oceanRegisterComponent = GlobalRegisterComponent
            .getInstance();
        oceanRegisterComponent.verify(registParam, params, new RpcRequestCallback() {

            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                if (mViewer != null && mViewer.isActive()) {
                    mViewer.dismissLoading();
                    if (mViewer != null && mViewer.isActive()) {
                        // Suffix for the monitor event name: thirdType "x" gives "_x" and the
                        // event Register_Result_x, while a null or empty thirdType gives
                        // Register_Result.
                        String thirdType = (TextUtils.isEmpty(params.thirdType)) ? "" : "_"
                            + params.thirdType;
                        OceanRegisterResponseData registerResponse = (OceanRegisterResponseData)rpcResponse;
                        if (registerResponse != null) {
                            if ("SUCCESS".equals(rpcResponse.actionType)) {
                                // The VerifyResult success event is tracked before returnValue is
                                // checked, so it is sent even when a missing returnValue later
                                // leads to the failure path.
                                Map<String, String> logargs = new HashMap<String, String>();
                                logargs.put("result", "T");
                                logargs.put("is_success", "T");
                                UserTrackAdapter.sendUT("Page_SmsReg", "VerifyResult", logargs);
                                if (registerResponse.returnValue != null) {
                                    mViewer.onRegisterSuccess(registerResponse.returnValue.continueLoginToken);
                                    return;
                                }

                            } else if (TextUtils.equals("SAME_PERSON", rpcResponse.actionType)) {
                                // The email argument is empty here; verifyEmail passes the email
                                // and an empty mobile number instead.
                                mViewer.onSamePersion(registerResponse.returnValue.continueLoginToken,
                                    params.mobileNum, "");
                                return;
                            } else if ("H5".equals(rpcResponse.actionType)) {
                                String url = registerResponse.returnValue.h5Url;
                                // An empty h5Url falls through to the failure path instead of
                                // opening a page.
                                if (!TextUtils.isEmpty(url)) {
                                    mViewer.onH5(url);
                                    return;
                                }

                            }
                        }
                        // Only unhandled responses from onSuccess are sent to AppMonitorAdapter;
                        // onError and onSystemError go straight to onRegisterFail without it, and
                        // a null response is recorded with an empty code string.
                        AppMonitorAdapter.commitFail("Page_Member_Register", "Register_Result"
                            + thirdType, "0", (rpcResponse == null ? ""
                            : String.valueOf(rpcResponse.code)));
                        mViewer.onRegisterFail(rpcResponse == null ? 0 : rpcResponse.code,
                            rpcResponse == null ? "" : rpcResponse.message);

                    }
                }
            }

            @Override
            public void onError(RpcResponse rpcResponse) {
                onRegisterFail(rpcResponse);
            }

            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                onRegisterFail(rpcResponse);
            }
        });
    }

    /**
     * Email counterpart of verify: same branches and view callbacks, tracking under Page_EmailReg,
     * passing the email to onSamePersion, and reporting unhandled results only to the view, with
     * no AppMonitorAdapter record.
     */
    public void verifyEmail(final RegistParam registParam, final OceanRegisterParam params) {
        mViewer.showLoading();
        final GlobalRegisterComponent oceanRegisterComponent = GlobalRegisterComponent
                .getInstance();
        oceanRegisterComponent.verifyEmailCode(registParam, params, new RpcRequestCallback() {

            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                if (mViewer != null && mViewer.isActive()) {
                    mViewer.dismissLoading();
                    if (mViewer != null && mViewer.isActive()) {
                        String thirdType = (TextUtils.isEmpty(params.thirdType)) ? "" : "_"
                                + params.thirdType;
                        OceanRegisterResponseData registerResponse = (OceanRegisterResponseData)rpcResponse;
                        if (registerResponse != null) {
                            if ("SUCCESS".equals(rpcResponse.actionType)) {
                                Map<String, String> logargs = new HashMap<String, String>();
                                logargs.put("result", "T");
                                logargs.put("is_success", "T");
                                // As in verify, this event precedes the returnValue check.
                                UserTrackAdapter.sendUT("Page_EmailReg", "VerifyResult", logargs);
                                if (registerResponse.returnValue != null) {
                                    mViewer.onRegisterSuccess(registerResponse.returnValue.continueLoginToken);
                                    return;
                                }

                            } else if (TextUtils.equals("SAME_PERSON", rpcResponse.actionType)) {
                                mViewer.onSamePersion(registerResponse.returnValue.continueLoginToken,
                                        "", params.email);
                                return;
                            } else if ("H5".equals(rpcResponse.actionType)) {
                                String url = registerResponse.returnValue.h5Url;
                                if (!TextUtils.isEmpty(url)) {
                                    mViewer.onH5(url);
                                    return;
                                }

                            }
                        }
                        // A null response, a missing returnValue, an empty H5 URL or an unknown
                        // actionType all end here.
                        mViewer.onRegisterFail(rpcResponse == null ? 0 : rpcResponse.code,
                                rpcResponse == null ? "" : rpcResponse.message);

                    }
                }
            }

            @Override
            public void onError(RpcResponse rpcResponse) {
                // Errors share the onRegisterFail path with register and verify.
                onRegisterFail(rpcResponse);
            }

            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                onRegisterFail(rpcResponse);
            }
        });
    }

}
