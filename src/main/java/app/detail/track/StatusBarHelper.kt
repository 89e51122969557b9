/*
 * Tints the status bar for a progress value from 0 to 1, choosing the style by API level and
 * device model. From M onward, listed models get the legacy grey bar, and all others get a white
 * overlay that fades in with progress plus an icon color. Lollipop up to M gets the legacy bar,
 * KitKat gets only translucency, and older releases are left unchanged.
 */
package app.detail.track

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.annotation.FloatRange
import kotlin.math.max
import kotlin.math.min

object StatusBarHelper {

	private val unsupportedModels = arrayOf("Redmi 4X", "MI 3W")
	
	/**
	 * Whether this device model gets the legacy status bar instead of the light one.
	 */
	fun isInUnsupportedModels(): Boolean {
		val model = Build.MODEL
		for (m in unsupportedModels) {
			// This is an exact, case-sensitive match on Build.MODEL, and TextUtils.equals also
			// handles null.
			if (TextUtils.equals(m, model)) {
				return true
			}
		}
		return false
	}

	// Dark translucent status bar at progress 0, otherwise grey with an alpha of at least 128
	private fun setLegacyStatusBar(activity: Activity, @FloatRange(from = 0.0, to = 1.0) progress: Float) {
		activity.window.run {
			addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

			val alphaRawValue = 255F
			// Example: progress 0.3 gives 76.5, which is raised to 128, and progress 0.8 gives
			// 204.
			val from = max(128f, alphaRawValue * progress).toInt()
			val fromColor = Color.argb(from, 0x99, 0x99, 0x99)
			val toColor = Color.argb(96, 0, 0, 0)
			statusBarColor = if (progress == 0F) toColor else fromColor
		}
	}

	private fun setMiuiStatusBar(activity: Activity, @FloatRange(from = 0.0, to = 1.0) progress: Float, isDarkStatusBar: Boolean) {
		activity.window.run {
			clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

			// This assignment replaces every earlier flag, including the light-status bit, so
			// setDarkStatusIcon must run afterward. These flags let content draw under the bar.
			decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // 这个加上才能支持透明的statusBarColor属性

			val alphaRawValue = 255F
			// Example: progress 0.5 gives 127.5, truncated to 127, and values above 1 are capped
			// at 255.
			val alpha = min(alphaRawValue, min(1F, progress) * alphaRawValue).toInt()
			statusBarColor = Color.argb(alpha, 0xFF, 0xFF, 0xFF)
		}

		setDarkStatusIcon(activity, isDarkStatusBar)
	}


	@SuppressLint("InlinedApi")
	fun setDarkStatusIcon(activity: Activity, isDarkStatusBar: Boolean) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.window.decorView.run {
				val flag = systemUiVisibility
				// Only the light-status bit changes and all other bits are kept. True gives dark
				// icons, and below M nothing happens.
				systemUiVisibility = if (isDarkStatusBar) {
					flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				} else {
					flag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
				}
			}
		}
	}

	/**
	 * @param progress 0-1
	 * @param isDarkStatusBarStyle 状态栏字体，true黑色，false白色
	 */
	fun setStatusBar(activity: Activity, @FloatRange(from = 0.0, to = 1.0) progress: Float, isDarkStatusBarStyle: Boolean = true) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (isInUnsupportedModels()) {
					setLegacyStatusBar(activity, progress)
				} else {
					setMiuiStatusBar(activity, progress, isDarkStatusBarStyle)
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				setLegacyStatusBar(activity, progress)
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				activity.window.run {
					addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
				}
		}
	}




}
