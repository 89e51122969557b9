/*
 * Builds and sends two card requests: a card BIN lookup and a card token exchange. Both
 * RSA-encrypt card data with a caller-supplied public key, Base64 it, wrap it in a request whose
 * head carries client id, function name, a unique message id and a timestamp, then serialize it to
 * JSON and post it. queryCardBin posts on the default priority pool through CardBinQueryTask and
 * CardBinQueryCallbackAdapter. cacheCardToken hands its request to
 * AlipayRequestUtils.exchangeCardToken. Failures that are caught or checked here are reported
 * through the caller's lambda as false with null rather than thrown.
 */
package app.payment.helper

import android.content.Context
import android.text.TextUtils
import app.concurrent.PriorityPools
import app.log.Logger
import app.payment.util.AlipayRequestUtils
import app.payment.util.Base64Utils
import app.payment.util.CardBinQueryCallback
import app.payment.util.DeviceIdUtils
import app.payment.util.ExchangeCallback
import app.payment.util.JsonUtils
import app.payment.util.RsaUtils
import com.alibaba.fastjson.JSONObject
import com.alibaba.global.payment.sdk.util.QueryCardBinType
import com.alibaba.global.payment.sdk.viewmodel.pojo.AddCardData
import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCacheCardTokenRequestBody
import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCardBinQueryRequestBody
import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCardBinQueryResult
import com.alibaba.global.payment.sdk.viewmodel.pojo.CreditCardUserInputData
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date

object PaymentHelper {

    /**
     * 请求远程查询卡种信息
     *
     * @param context
     * @param addCardData
     * @param cardNumber
     * @param callback
     */
    @JvmStatic
    fun queryCardBin(
        context: Context?,
        addCardData: AddCardData,
        cardNumber: String,
        callback: (Boolean, AlipayCardBinQueryResult.BodyPart?) -> Unit
    ) {
        // The LOCAL type skips the network and reports failure at once. Any other parsed value,
        // including null, takes the remote path.
        val type: QueryCardBinType? = QueryCardBinType.parse(addCardData.queryCardBinType)
        if (type == QueryCardBinType.LOCAL) {
            Logger.e("PaymentHelper", "executeImpl: localQueryCardBinType, useLocal:")
            invokeFailure(callback)
        } else {
            Logger.e("PaymentHelper", "executeImpl: localQueryCardBinType, userRemote:")
            // The key encrypts the card number and the URL receives the request, so a missing
            // value in either one ends in failure.
            if (!TextUtils.isEmpty(addCardData.queryCardBinUrl) && !TextUtils.isEmpty(addCardData.rsaPublicKey)) {
                val creditCardUserInputData = CreditCardUserInputData()
                try {
                    // The card number is UTF-8 encoded, RSA-encrypted and Base64-encoded. An
                    // exception is only logged, and the emptiness check below then decides whether
                    // to go on.
                    creditCardUserInputData.cardNo = Base64Utils.encodeBase64(
                        RsaUtils.encryptWithPublicKey(
                            cardNumber.toByteArray(Charset.forName("utf-8")),
                            addCardData.rsaPublicKey
                        ),
                        2
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.e("PaymentHelper", "executeImpl: encrypt2Base64 exception, errMsg:" + e.message + ":")
                }
                if (TextUtils.isEmpty(creditCardUserInputData.cardNo)) {
                    Logger.e("PaymentHelper", "executeImpl: cardNo is empty, useLocal:")
                    invokeFailure(callback)
                    return
                }

                //组装请求报文
                val cardBinRequestBody = AlipayCardBinQueryRequestBody().apply {
                    // The head identifies the call: client id from addCardData, the BIN lookup
                    // function name, a message id from DeviceIdUtils and the current time.
                    request = AlipayCardBinQueryRequestBody.RequestPart().apply {
                        body = creditCardUserInputData
                        head = AlipayCardBinQueryRequestBody.HeadPart().apply {
                            version = "3.0.1"
                            clientId = addCardData.clientId
                            function = "alipay.intl.user.card.queryCardBinInfo"
                            reqMsgId = DeviceIdUtils.generateUniqueId(context)
                            // A new formatter per call uses the device's default time zone and
                            // appends a numeric offset such as +0800.
                            reqTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date())
                            reverse = "{}"
                        }
                    }
                }
                // A serialization error is logged and leaves this null, and the emptiness check
                // below then ends the call with failure.
                var cardBinRequestStr: String? = null
                try {
                    cardBinRequestStr = JsonUtils.toJson(cardBinRequestBody)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.e("PaymentHelper", "executeImpl: cardBinRequestBody pojo2json exception, errMsg:" + e.message + ":")
                }
                if (TextUtils.isEmpty(cardBinRequestStr)) {
                    Logger.e("PaymentHelper", "executeImpl: cardBinRequestStr is empty, useLocal:")
                    invokeFailure(callback)
                    return
                }
                Logger.e("PaymentHelper", "executeImpl: queryCardBinInfoFromAlipay: queryCardBinUrl:" + addCardData.queryCardBinUrl + ",")

                // Already known to be non-empty from the check above; this test only gives Kotlin
                // a smart cast to String.
                if (cardBinRequestStr != null) {
                    // The configured timeout is multiplied by 1000, so 3 becomes 3000. A value of
                    // 0 becomes 0, which queryCardBinFromAlipay replaces with 4000.
                    queryCardBinFromAlipay(
                        addCardData.queryCardBinTimeout.times(1000L),
                        cardBinRequestStr,
                        addCardData.queryCardBinUrl,
                        object : CardBinQueryCallback {
                            // Success hands the response body to the caller as (true, body); a
                            // null body is reported as failure instead.
                            override fun onCardBinQuerySuccess(cardBinResult: AlipayCardBinQueryResult?) {
                                Logger.e("PaymentHelper", "executeImpl: onQuerySuccess: ")
                                val responseBody = cardBinResult?.response?.body
                                if (responseBody != null) {
                                    Logger.e("PaymentHelper", "executeImpl: onQuerySuccess: use ALiPay Response")
                                    callback(true, responseBody)
                                } else {
                                    Logger.e("PaymentHelper", "executeImpl: onQuerySuccess, but logic failed use local result")
                                    invokeFailure(callback)
                                }
                            }

                            override fun onCardBinQueryFailed() {
                                Logger.e("PaymentHelper", "executeImpl: onQueryFail: ")
                                invokeFailure(callback)
                            }
                        })
                }
            } else {
                Logger.e("PaymentHelper", "executeImpl: addCardData queryCardBinUrl or rsaPublicKey is null, useLocal:")
                invokeFailure(callback)
            }
        }
    }

    /**
     * 远程卡BIN查询
     *
     * @param timeout
     * @param requestBody
     * @param url
     * @param callback
     */
    private fun queryCardBinFromAlipay(
        timeout: Long,
        requestBody: String,
        url: String,
        callback: CardBinQueryCallback
    ) {
        // A non-positive timeout falls back to 4000, so both 0 and -1000 become 4000, while 2500
        // stays 2500.
        val tm = timeout.takeIf { it > 0 } ?: 4000L
        // The task does the post on the pool, and the adapter maps its completion onto the given
        // CardBinQueryCallback.
        PriorityPools.getDefault()
            .execute(CardBinQueryTask<String>(tm, requestBody, url), CardBinQueryCallbackAdapter(callback), true)
    }

    /**
     * Single source of the (false, null) signal used by every fallback path in queryCardBin.
     */
    private fun invokeFailure(callback: (Boolean, AlipayCardBinQueryResult.BodyPart?) -> Unit) {
        callback(false, null)
    }

    /**
     * 交换临时TOKEN
     *
     * @param context
     * @param creditCardUserInputData
     * @param componentField
     * @param callback
     */
    @JvmStatic
    fun cacheCardToken(
        context: Context,
        creditCardUserInputData: CreditCardUserInputData,
        componentField: JSONObject,
        callback: (Boolean, String?) -> Unit
    ) {
        // All three values are read from the component's JSON. Only the URL and the key are
        // checked below, so a missing clientId still goes into the request head.
        val clientId = componentField.getString("clientId")
        val tokenServerUrl = componentField.getString("tokenServerUrl")
        val rsaPublicKey = componentField.getString("rsaPublicKey")
        if (TextUtils.isEmpty(tokenServerUrl) || TextUtils.isEmpty(rsaPublicKey)) {
            Logger.e(
                "PaymentHelper",
                "executeImpl: parseCreditCardUserInputData failed, tokenServerUrl or rsaPublicKey is null"
            )
            callback(false, null)
            return
        }
        //对CreditCardUserInputData加密
        var encryptCreditCardInfoStr: String? = null
        try {
            // The whole input object is serialized with the config JsonUtils and then encrypted.
            // Unlike queryCardBin, this encrypts every serialized field and not only the card
            // number.
            val creditCardUserInputDataJson =
                app.config.online.JsonUtils.toJSONString(creditCardUserInputData)
            val encryptCreditCardInfoByte = RsaUtils.encryptWithPublicKey(
                creditCardUserInputDataJson.toByteArray(Charset.forName("utf-8")),
                rsaPublicKey
            )
            encryptCreditCardInfoStr = Base64Utils.encodeBase64(encryptCreditCardInfoByte, 2)
        } catch (e: Exception) {
            // Any encryption or serialization exception is only logged, and the emptiness check
            // below turns it into (false, null).
            e.printStackTrace()
            Logger.e(
                "PaymentHelper",
                "executeImpl: parseCreditCardUserInputData failed, encryptCreditCardInfo error, errMsg:" + e.message
            )
        }
        if (TextUtils.isEmpty(encryptCreditCardInfoStr)) {
            Logger.e("PaymentHelper", "executeImpl: parseCreditCardUserInputData failed, encryptCreditCardInfoStr is null")
            callback(false, null)
            return
        }
        //组装请求报文
        val tokenRequestBody = AlipayCacheCardTokenRequestBody()
        tokenRequestBody.request = AlipayCacheCardTokenRequestBody.RequestPart()
        // Here the body is the encrypted Base64 string itself, whereas the BIN request body is a
        // CreditCardUserInputData object.
        tokenRequestBody.request.body = encryptCreditCardInfoStr
        tokenRequestBody.request.head = AlipayCacheCardTokenRequestBody.HeadPart()
        tokenRequestBody.request.head.version = "3.0.1"
        tokenRequestBody.request.head.clientId = clientId
        // The head matches the BIN request except for the function name, which selects the card
        // caching call.
        tokenRequestBody.request.head.function = "alipay.intl.user.asset.cacheCard"
        tokenRequestBody.request.head.reqMsgId = DeviceIdUtils.generateUniqueId(context)
        tokenRequestBody.request.head.reqTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date())
        tokenRequestBody.request.head.reverse = "{}"
        var tokenRequestStr: String? = null
        try {
            tokenRequestStr = JsonUtils.toJson(tokenRequestBody)
        } catch (e: Exception) {
            Logger.e(
                "PaymentHelper",
                "executeImpl: parseCreditCardUserInputData failed, tokenRequestBody pojo2json exception, errMsg:" + e.message
            )
            e.printStackTrace()
        }
        // A null or empty JSON string from a failed serialization stops the call before anything
        // is sent.
        if (TextUtils.isEmpty(tokenRequestStr)) {
            Logger.e("PaymentHelper", "executeImpl: parseCreditCardUserInputData failed, tokenRequestStr is null: ")
            callback(false, null)
            return
        }
        Logger.e("PaymentHelper", "executeImpl mark exchangeCardToken : ")
        // The first argument is passed as null. onSuccess maps to (true, tempToken) and onFailure
        // to (false, null).
        AlipayRequestUtils.exchangeCardToken(null, tokenRequestStr, tokenServerUrl, object : ExchangeCallback {
            override fun onSuccess(tempToken: String) {
                Logger.e("PaymentHelper", "executeImpl exchangeCardToken suc : ")
                callback(true, tempToken)
            }

            override fun onFailure() {
                Logger.e("PaymentHelper", "executeImpl exchangeCardToken failed : ")
                callback(false, null)
            }
        })
    }
}
