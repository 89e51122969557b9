/*
 * Use case that passes repository results through unchanged, since parse returns its input as is.
 */
package app.data.api

import com.tmall.falsework.interactor.ApiRepository
import com.tmall.falsework.interactor.ApiUseCase

class DefaultApiUseCase<P, R>(repository: ApiRepository<P, R>) : ApiUseCase<P, R, R>(repository) {
    override fun parse(value: R): R {
        return value
    }
}
