/*
 * Enumerates three status values: SUCCESS, ERROR and RUNNING.
 */
package com.alibaba.arch

enum class Status {
    SUCCESS,
    ERROR,
    RUNNING
}
