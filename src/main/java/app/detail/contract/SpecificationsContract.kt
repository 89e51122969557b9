/*
 * Publishes SpecificationsDataModel values as Event2 wrappers, so observers reading through
 * getContent handle each one once.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

import com.alibaba.global.detail.components.specifications.SpecificationsDataModel

interface SpecificationsContract : DetailContract {
    val specifications: LiveData<Event2<SpecificationsDataModel>>
}
