/*
 * Function that sets its argument as the tag of one shared request, then returns that request.
 */
package com.tmall.falsework.interactor

import app.data.api.ApiRequestImpl

internal class RequestSetter(private val request: ApiRequestImpl): Function1<Any?, ApiRequestImpl> {
    override fun invoke(p1: Any?): ApiRequestImpl {
        request.tag = p1
        return request
    }
}
