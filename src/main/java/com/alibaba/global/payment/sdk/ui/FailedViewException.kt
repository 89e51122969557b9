/*
 * Plain Exception subclass that carries only a message string.
 */
package com.alibaba.global.payment.sdk.ui

class FailedViewException(message : String) : Exception(message)
