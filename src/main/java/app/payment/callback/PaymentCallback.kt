/*
 * Lets a payment flow report success, failure or cancellation for an order id.
 */
package app.payment.callback

/**
 * 支付回调接口
 */
interface PaymentCallback {
    fun onSuccess(orderId:String)

    fun onFailure(orderId:String)

    fun onCancel(orderId:String)
}
