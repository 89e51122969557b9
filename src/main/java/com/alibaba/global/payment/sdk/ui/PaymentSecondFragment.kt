/*
 * Declares a payment fragment that behaves exactly like PaymentFragment.
 */
package com.alibaba.global.payment.sdk.ui

class PaymentSecondFragment : PaymentFragment()
