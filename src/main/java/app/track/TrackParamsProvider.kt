/*
 * Supplies the tracking category, tracking name and page name, and builds TrackParams for an event
 * type and a component.
 */
package app.track

import com.alibaba.global.util.TrackParams
import com.taobao.android.ultron.common.model.IDMComponent

interface TrackParamsProvider {
    val trackCategory: String
    val trackName: String
    val pageName: String
    fun buildTrackParams(eventType: String?, dmComponent: IDMComponent?): TrackParams
}
