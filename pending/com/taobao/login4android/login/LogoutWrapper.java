/*
 * Logs a user out: LogoutBusiness sends the logout request, the stored session history is
 * optionally emptied, and then local login data is cleared and NOTIFY_LOGOUT is broadcast. The
 * static flag isNotifyLogout limits clearing to once per logout call. logout resets the flag
 * first, so any logoutClean call after it does nothing until the next logout.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.login.history.LoginHistoryManager;
import com.ali.user.mobile.logout.LogoutBusiness;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.utils.EventTracer;

/**
 * 退出登录相关接口封装
 */
public class LogoutWrapper{
	public static final String TAG = "login.logoutWrapper";

	//----------变量--------------begin
	public static boolean isNotifyLogout = false;
	//----------变量--------------end

	//----------对外方法--------------begin
	public synchronized static void logout(int logoutSite, String sessionId, String xToken, String uid, boolean clearHistory){
		// Reset before the request so the logoutClean call below always clears; logout is
		// synchronized on the class but logoutClean is not.
		isNotifyLogout = false;
		LogoutBusiness logoutBusiness = new LogoutBusiness();
		logoutBusiness.logout(logoutSite, sessionId, xToken, uid);
		if(clearHistory){
			emptySessionList();
		}
		logoutClean(uid);
	}
	//----------对外方法--------------end

	//----------内部方法--------------begin
	/**
	 * 只有第一次logout做清除工作，后续不再处理
	 */
	public static void logoutClean(String uid) {
		if(!isNotifyLogout) {
			clearLoginInfo(uid);
			isNotifyLogout = true;
		}
	}
	
	/**
	 * 清除登录信息
	 */
	public static void clearLoginInfo(String uid) {
		LoginTLogAdapter.d(TAG, "clearLoginInfo");
		try{
			// The session in memory is cleared first, so a failed file removal below cannot leave
			// the user signed in after the logout broadcast.
			Login.session.clearSessionInfo();
			Login.session.clearAutoLoginInfo();
			// The data provider decides whether the whole stored session record for uid is removed
			// or only its auto-login token; emptySessionList makes the same choice for all users.
			if(DataProviderFactory.getDataProvider().isRemoveSessionWhenLogout()){
				LoginHistoryManager.getInstance().removeSessionModelFromFile(uid);
			}else{
				LoginHistoryManager.getInstance().removeSessionAutoLoginTokenFromFile(uid);
			}

			LoginTLogAdapter.e(TAG,"clear sessionInfo in LoginController.clearLoginInfo");
		}catch(Exception e){
			e.printStackTrace();
		}

		// These steps sit outside the try, so the trace, the cookie-time reset and the logout
		// broadcast happen even if clearing threw.
		EventTracer.appendEventTrace(DataProviderFactory.getApplicationContext(), ", EVENT:USER_LOGOUT");
		LoginStatus.setLastRefreshCookieTime(0);
		BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGOUT);
		LoginTLogAdapter.d(TAG, "logout finish");
	}
	
	/**
	 * 清空历史会话列表
	 */
	public static void emptySessionList(){
		if(DataProviderFactory.getDataProvider().isRemoveSessionWhenLogout()){
			LoginHistoryManager.getInstance().emptySessionListFromFile();
		}else{
			LoginHistoryManager.getInstance().emptyAllSessionAutoLoginTokenFromFile();
		}
	}
	//----------内部方法--------------end
}
