/*
 * Publishes a follow flag as Event2-wrapped Booleans for one-time consumption.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

interface FollowStatusContract : DetailContract {
    val followStatus: LiveData<Event2<Boolean>>
}
