/*
 * Publishes a title string, under the property name title10, as Event2 values.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

interface TitleContract : DetailContract {
    val title10: LiveData<Event2<String>>
}
