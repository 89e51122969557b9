/*
 * Turns call parameters into an ApiRequest through factory and fetches it through an
 * ApiDataSource. That data source is created from ApiRegistry for returnType on first use. The
 * secondary constructor reuses one request object, setting its tag to each call's parameters.
 */
package com.tmall.falsework.interactor

import app.data.api.ApiDataSource
import app.data.api.ApiRegistry
import app.data.api.ApiRequest
import app.data.api.ApiRequestImpl
import java.lang.reflect.Type

open class ApiRepository<P : Any?, R: Any?>(
    private val factory: (P) -> ApiRequest,
    private val returnType: Type
) {
    val apiDataSource: ApiDataSource<R> by lazy {
        ApiRegistry.createDataSource<R>(returnType)
    }

    constructor(request: ApiRequestImpl, returnType: Type): this(
        factory = {
            request.tag = it
            request
        },
        returnType = returnType
    )

    open suspend fun fetch(params: P): ApiResponse<R> {
        return apiDataSource.fetch(factory(params))
    }

    companion object
}
