/*
 * Wraps the VK SDK for the shared SNS sign-in flow through a single lazily created instance. Each
 * sign-in first logs out of VK, then starts login with no extra scopes. The outcome arrives
 * through onActivityResult, which either converts the VK access token and secret into an
 * SNSAuthToken or forwards the VK error to the listener set by auth.
 */
package com.taobao.android.sns4android.vk;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.taobao.android.sns4android.SNSAuthToken;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class VKSignInHelper extends SNSSignInAbstractHelper {

	public boolean isBindMode = false;
	public static VKSignInHelper mLineSignInHelper;
	public static final String SNS_TYPE = "VK";

	/**
	 * Synchronized so concurrent callers get the same instance; the bind-mode flag and the
	 * listener are therefore shared by every caller.
	 */
	public static synchronized VKSignInHelper create() {
		if (mLineSignInHelper == null) {
			mLineSignInHelper = new VKSignInHelper();
		}
		return mLineSignInHelper;
	}

	@Override
	public void setBindMode(boolean isBindMode) {
		this.isBindMode = isBindMode;
	}

	@Override
	public void signIn(Activity activity) {
		// Logging out first forces a fresh login instead of reusing a stored VK session.
		signOut(activity);
		VKSdk.login(activity, new String[0]);
	}

	@Override
	public void signIn(Fragment fragment) {
		signOut(fragment);
		if (fragment != null) {
			VKSdk.login(fragment.getActivity(), new String[0]);
		}
	}

	@Override
	public void signOut(Activity activity) {
		VKSdk.logout();
	}

	@Override
	public void signOut(Fragment fragment) {
		VKSdk.logout();
	}

	@Override
	public void auth(Activity activity, SNSSignInListener listener) {
		this.snsSignInListener = listener;
		signIn(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is handed to VKSdk, with no request-code check here.
		VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
			@Override
			public void onResult(VKAccessToken res) {
				SNSAuthToken snsAuthToken = new SNSAuthToken(SNS_TYPE, res.accessToken);
				snsAuthToken.tokenSecret = res.secret;

				if (snsSignInListener != null) {
					snsSignInListener.onSNSAuthSuccess(snsAuthToken);
				}
			}

			@Override
			public void onError(VKError error) {
				if (snsSignInListener != null) {
					if (error != null) {
						snsSignInListener.onError(SNS_TYPE, error.errorCode, error.errorMessage);
					} else {
						// A missing error object is reported as code -1 with an empty message.
						snsSignInListener.onError(SNS_TYPE, -1, "");
					}
				}
			}
		});
	}
}
