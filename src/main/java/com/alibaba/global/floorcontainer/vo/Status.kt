/*
 * Three states an operation can report: success, error or still running.
 */
package com.alibaba.global.floorcontainer.vo

enum class Status {
    SUCCESS,
    ERROR,
    RUNNING
}
