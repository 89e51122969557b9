/*
 * Handles a dialog click by deleting the given notice through noticeDataProvider, with the flag
 * set to true. It acts for every button or item index. The dialog is not closed right away. It is
 * dismissed only inside the posted result runnable, and only when the fragment is visible, so it
 * stays open while the request runs. After dismissing, it shows a success or failure toast under
 * the same checks for API level, activity state and finishing state. Exceptions from those checks
 * are swallowed.
 */
package com.alibaba.global.message.ui.noticelist

import android.content.DialogInterface
import android.os.Build
import android.widget.Toast

import com.alibaba.global.message.platform.data.DataCallback
import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.alibaba.global.message.ripple.executor.DataResult
import com.alibaba.global.message.ui.widget.ToastCompat
import com.taobao.tmoversea.android.R

class RemoveAllMessageListener(private val fragment: NoticeListFragment, private val noticeVO: NoticeVO)
    : DialogInterface.OnClickListener {
    /**
     * The index i is never read, so any button in the dialog starts the delete.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        val dataCallback = object : DataCallback<Any> {
            override fun onCache(result: DataResult<Any>?) {}
            // The result is handled on swipyRefreshLayout's queue; if that layout is null, the
            // dialog is never dismissed here.
            override fun onSuccess(result: DataResult<Any>?) {
                fragment.swipyRefreshLayout?.post(Runnable {
                    if (fragment.isVisible()) {
                        // Dismissing comes before the API and activity checks, so the dialog
                        // closes even when the toast is skipped.
                        di!!.dismiss()
                        try {
                            // Activity.isDestroyed needs API 17
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || fragment.getActivity() == null) {
                                return@Runnable
                            }
                            val activity = fragment.getActivity()
                                    ?: throw NullPointerException()
                            if (!activity.isDestroyed) {
                                val currentActivity = fragment.getActivity()
                                        ?: throw NullPointerException()
                                if (!currentActivity.isFinishing) {
                                    ToastCompat.makeText(fragment.getActivity(), R.string.message_notice_delete_success, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                return@Runnable
                            }
                        } catch (e: Exception) {
                        }

                    }
                })
            }

            // On failure the dialog is dismissed in the same way as on success; only the toast
            // text differs.
            override fun onError(errCode: String, errMsg: String) {
                fragment.swipyRefreshLayout?.post(Runnable {
                    if (fragment.isVisible()) {
                        di!!.dismiss()
                        try {
                            // Activity.isDestroyed needs API 17
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || fragment.getActivity() == null) {
                                return@Runnable
                            }
                            val activity = fragment.getActivity()
                                    ?: throw NullPointerException()
                            if (!activity.isDestroyed) {
                                val currentActivity = fragment.getActivity()
                                        ?: throw NullPointerException()
                                if (!currentActivity.isFinishing) {
                                    ToastCompat.makeText(fragment.getActivity(), R.string.message_notice_wishlist_remove_fail, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                return@Runnable
                            }
                        } catch (e: Exception) {
                        }

                    }
                })
            }
        }
        val provider = fragment.noticeDataProvider
        // The delete is requested only when the provider is non-null; otherwise the click does
        // nothing and the dialog stays open.
        if (provider != null) {
            provider.deleteNotice(noticeVO,true, dataCallback)
        }
    }
}
