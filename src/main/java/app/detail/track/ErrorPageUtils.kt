/*
 * Java sees these ErrorPageView helpers as static methods of ErrorPageUtils.
 */
@file:JvmName("ErrorPageUtils")

package app.detail.track

import android.view.View
import com.tmall.falsework.ui.widget.ErrorPageView

fun setRetryAction(view: ErrorPageView, onRefresh: () -> Unit) {
	view.setRefreshListener(View.OnClickListener { onRefresh() })
}
fun setErrorTitle(view: ErrorPageView, text: CharSequence?) {
	view.setTitle(text)
}
fun setErrorType(view: ErrorPageView, text: CharSequence?) {
	// Only "system" (0) and "network" (1) change the type, and any other text, or null, leaves it
	// as it is.
	when (text) {
		"system" -> view.applyErrorType(0)
		"network" -> view.applyErrorType(1)
		else -> {
		}
	}
}
