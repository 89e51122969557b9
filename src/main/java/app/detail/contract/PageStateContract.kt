/*
 * Publishes PageLink page states as Event2 values consumed once each.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

interface PageStateContract : DetailContract {
    val pageState: LiveData<Event2<PageLink>>
}
