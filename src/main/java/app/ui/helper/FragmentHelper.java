/*
 * Adds a fragment to an activity under a tag, with no container view. showFragment fills in a
 * default tag and makes sure the commit runs on the main thread. commitFragment skips finishing or
 * destroyed activities and fragments already added, removes any other fragment registered under
 * the same tag, then adds the new one, committing with state loss allowed.
 */
package app.ui.helper;

import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.log.Logger;

public class FragmentHelper {

	public static void showFragment(FragmentActivity activity, Fragment fragment, String tag) {
		if (activity == null || fragment == null) {
			return;
		}
		if (TextUtils.isEmpty(tag)) {
			// For example "fragment_" plus the simple class name, so two instances of the same
			// class share a tag and the later one replaces the earlier.
			tag = "fragment_" + fragment.getClass().getSimpleName();
		}
		final String finalTag = tag;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(() -> {
				commitFragment(activity, fragment, finalTag);
			});
		} else {
			commitFragment(activity, fragment, finalTag);
		}
	}

	public static void commitFragment(FragmentActivity activity, Fragment fragment, String tag) {
		if (activity.isFinishing() || activity.isDestroyed() || fragment.isAdded()) {
			return;
		}
		try {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
			if (targetFragment != null) {
				// The same instance is already registered under this tag, so nothing is added.
				if (targetFragment == fragment) {
					return;
				} else {
					FragmentTransaction ft = fragmentManager.beginTransaction();
					ft.remove(targetFragment);
					// The removal is committed as its own transaction before the add.
					ft.commitAllowingStateLoss();
				}
			}
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(fragment, tag);
			ft.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			Logger.logError("Uikit", "DialogHelper", "Failed to show fragment", e);
		}
	}

}
