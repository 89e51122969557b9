/*
 * Handles a click in the notice dialog. For index 0 it asks the fragment's noticeDataProvider to
 * delete one notice, with the flag set to false. When the callback returns, it shows a success or
 * failure toast. Each result is posted through the fragment's swipyRefreshLayout, so the toast is
 * built from a runnable queued on that view; if the layout is null, nothing is shown. The toast
 * appears only when the fragment is visible, the API level is at least 17, and the activity exists
 * and is neither destroyed nor finishing. Any exception in those checks is swallowed.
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

class DeleteNoticeListener(private val fragment: NoticeListFragment, private val notice: NoticeVO) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // Only index 0 starts a delete; any other index returns without doing anything.
        when(i){
            0 -> {
                var dataCallback = object : DataCallback<Any> {
                    // Cached results are ignored; only onSuccess and onError lead to a toast.
                    override fun onCache(result: DataResult<Any>?) {}
                    override fun onSuccess(result: DataResult<Any>?) {
                        fragment.swipyRefreshLayout?.post(Runnable {
                            // A hidden or detached fragment gets no toast, but the delete has
                            // still happened.
                            if (fragment.isVisible()) {
                                try {
                                    // Activity.isDestroyed needs API 17
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || fragment.getActivity() == null) {
                                        // return@Runnable leaves only this lambda, not onSuccess.
                                        return@Runnable
                                    }
                                    // The activity is read again here. If it has become null, the
                                    // thrown NullPointerException is caught below, so no toast
                                    // appears.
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

                    override fun onError(errCode: String, errMsg: String) {
                        fragment.swipyRefreshLayout?.post(Runnable {
                            if (fragment.isVisible()) {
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
                                            // Both errCode and errMsg lead to the same fixed
                                            // failure string.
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
                // RemoveAllMessageListener makes the same deleteNotice call with true instead of
                // false.
                fragment.noticeDataProvider.deleteNotice(notice, false, dataCallback)
            }

        }
    }

}
