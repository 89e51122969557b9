/*
 * Shows custom toasts with an optional icon, a text line and an optional description. Every public
 * shortcut funnels into showToast or showToastSafely. showToastSafely drops the request for a
 * destroyed or finishing Activity and otherwise runs showToastView on the main thread.
 * showToastView inflates view_image_toast into an ImageToast built on the application context. The
 * shortcuts differ only in icon, duration and whether the text comes from a string resource.
 */
package app.ui.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.taobao.tmoversea.android.R;

import app.threads.Threads;
import ui.widget.ImageToast;

public class ToastHelper {

	public static void showErrorRes(Context ctx, int textRes) {
		showToastWithIconRes(ctx, R.drawable.ic_toast_error, textRes, true);
	}

	public static void showError(Context ctx, String text) {
		showToast(ctx, R.drawable.ic_toast_error, text, true);
	}

	public static void showErrorWithDuration(Context ctx, String text, boolean withLongDuration) {
		showToast(ctx, R.drawable.ic_toast_error, text, withLongDuration);
	}

	public static void showToastWithIconRes(Context ctx, int icRes, int textRes,
									  boolean withLongDuration) {
		// The string is resolved on the calling thread, before any hop to the main thread.
		showToast(ctx, icRes, ctx.getString(textRes), withLongDuration);
	}

	public static void showToastWithIcon(Context ctx, int icRes, String text) {
		showToast(ctx, icRes, text, false);
	}

	public static void showToastSafely(Context ctx, int icRes, String text, String description,
									   boolean litter, boolean banner) {
		// Only Activity contexts are checked; any other context goes straight on.
		if (ctx instanceof Activity) {
			Activity activity = (Activity) ctx;
			if (activity.isDestroyed() || activity.isFinishing()) {
				return;
			}
		}
		if (Threads.isMainThread()) {
			showToastView(ctx, icRes, text, description, litter, banner);
		} else {
			Threads.mainExecutor().execute(() -> showToastView(ctx, icRes, text, description, litter, banner));
		}
	}

	public static void showToast(Context ctx, int icRes, String text, boolean withLongDuration) {
		// The description is empty, so its row is hidden; banner is true, so the toast is centred,
		// and withLongDuration becomes the litter flag.
		showToastSafely(ctx, icRes, text, "", withLongDuration, true);
	}

	public static void showInfo(Context ctx, String text) {
		showToast(ctx, R.drawable.ic_toast_info, text, true);
	}

	public static void showSuccessRes(Context ctx, int textRes) {
		showToastWithIconRes(ctx, R.drawable.ic_toast_success, textRes, true);
	}

	public static void showSuccess(Context ctx, String text) {
		showToast(ctx, R.drawable.ic_toast_success, text, true);
	}

	public static void showSuccessWithDuration(Context ctx, String text, boolean withLongDuration) {
		showToast(ctx, R.drawable.ic_toast_success, text, withLongDuration);
	}

	@SuppressLint("InflateParams")
	public static void showToastView(Context ctx, int icRes, String text, String description,
									  boolean litter, boolean banner) {
		// The toast and its view are built from the application context rather than the caller's.
		ctx = ctx.getApplicationContext();
		ImageToast toast = new ImageToast(ctx);
		View view = LayoutInflater.from(ctx).inflate(R.layout.view_image_toast, null, false);
		{
			AppCompatImageView image = view.findViewById(R.id.image_content);
			// Icon ids of 0 or below hide the icon; showPlain and showPlainRes pass -1 for this.
			if (icRes > 0) {
				image.setVisibility(View.VISIBLE);
				image.setImageResource(icRes);
			} else {
				image.setVisibility(View.GONE);
			}
		}
		{
			AppCompatTextView text_content = view.findViewById(R.id.text_content);
			text_content.setText(text);
		}
		{
			AppCompatTextView desc = view.findViewById(R.id.toast_description);
			if (!TextUtils.isEmpty(description)) {
				desc.setVisibility(View.VISIBLE);
				desc.setText(description);
			} else {
				desc.setVisibility(View.GONE);
			}

		}
		toast.setView(view);
		// litter true selects LENGTH_LONG, false LENGTH_SHORT.
		toast.setDuration(litter ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		if (banner) {
			// Without banner the toast keeps its default gravity.
			toast.setGravity(Gravity.CENTER, 0, 0);
		}

		toast.show();
	}

	public static void showPlain(Context ctx, String text) {
		showToastWithIcon(ctx, -1, text);
	}

	public static void showPlainRes(Context ctx, int textRes) {
		showToastWithIcon(ctx, -1, ctx.getString(textRes));
	}

}
