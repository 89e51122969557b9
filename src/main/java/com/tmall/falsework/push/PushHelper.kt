package com.tmall.falsework.push

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat

/**
 * Asks the user to turn on notifications after an action that has news to follow (viewing an
 * item, following a store, a wish-list add). Nothing is shown while notifications are on or the
 * activity is going away; "confirm" opens the app's notification settings.
 */
object PushHelper {

    @JvmStatic
    fun showRemindDialog(
        activity: Activity,
        title: String?,
        message: String?,
        confirmText: String?,
        cancelText: String?,
        scene: String?
    ): Boolean {
        if (activity.isFinishing || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return false
        }
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmText) { _, _ -> activity.startActivity(settingsIntent(activity)) }
            .setNegativeButton(cancelText, null)
            .show()
        return true
    }

    private fun settingsIntent(activity: Activity): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        }
}
