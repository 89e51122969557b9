/*
 * Receives the model list resolved for one data item before ModelRegistry returns it.
 */
package app.flow.model

import flowview.adapter.FlowItemModel

interface ModelInterceptor {
    fun intercept(models:List<FlowItemModel>)
}
