/*
 * Stores and reads booleans in the private "detail" preferences file. apply() writes to disk in
 * the background, but getBoolean2 sees the new value at once.
 */
package app.detail.track

import android.app.Application
import android.content.Context

object PrefsHelper {

	fun putBoolean2(application: Application, key: String, value: Boolean) {
		application.getSharedPreferences("detail", Context.MODE_PRIVATE)
			.edit()
			.putBoolean(key, value)
			.apply()
	}

	fun getBoolean2(application: Application, key: String, defaultValue: Boolean = false): Boolean {
		return application.getSharedPreferences("detail", Context.MODE_PRIVATE)
			.getBoolean(key, defaultValue)
	}
}
