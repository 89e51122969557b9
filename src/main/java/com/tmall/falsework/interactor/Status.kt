/*
 * Lists the four states a result can report: success, cache, error and loading.
 */
package com.tmall.falsework.interactor

enum class Status {
    SUCCESS,
    CACHE,
    ERROR,
    LOADING
}
