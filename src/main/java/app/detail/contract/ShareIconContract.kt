/*
 * Publishes a Share paired with a nullable Int as one-shot Event2 values.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

import com.alibaba.global.detail.components.common.Share

interface ShareIconContract : DetailContract {
    val shareIcon: LiveData<Event2<Pair<Share, Int?>>>
}
