/*
 * Signals refreshes with Event2<Unit> values; only the arrival matters, not a payload.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

interface RefreshContract : DetailContract {
    val refresh: LiveData<Event2<Unit>>
}
