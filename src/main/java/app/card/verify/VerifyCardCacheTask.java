/*
 * Turns the card details held by a verification component into an encrypted request and exchanges
 * it with a token server for a temporary card token. succeed reads the card number, brand, expiry
 * and stored fields into an input record. It serializes that record to JSON, encrypts it with the
 * RSA public key from the component and Base64-encodes the result as the request body. Fixed head
 * fields, a generated message id and the current time are added before the request is sent. A
 * returned token is written back to the component as tempToken, and each failed check ends the
 * task through the callback's onFailure and returns early.
 */
package app.card.verify;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCacheCardTokenRequestBody;
import com.alibaba.global.payment.sdk.viewmodel.pojo.CreditCardUserInputData;
import com.alibaba.global.payment.sdk.viewmodel.pojo.VerifyCardInfo;
import com.alibaba.global.payment.ui.utils.CardTypeEnum;

import app.floor.model2.VerifyCardBaseComponent;
import app.payment.util.AlipayRequestUtils;
import app.payment.util.Base64Utils;
import app.payment.util.DeviceIdUtils;
import app.payment.util.ExchangeCallback;
import app.payment.util.JsonUtils;
import app.payment.util.PaymentLog;
import app.payment.util.RsaUtils;
import app.task.executor.Task2;
import app.task.executor.TaskResult;
import com.alibaba.fastjson.JSON;
import app.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VerifyCardCacheTask extends VerifyTaskBase<VerifyCardBaseComponent> {

    public VerifyCardCacheTask(VerifyCardBaseComponent value) {
        super(value);
    }

    /**
     * Static, so one value is shared by every instance; when set, a failed token exchange still
     * ends in success, using a fixed placeholder token in place of a real one.
     */
    public static boolean testTokenEnabled;
    public static boolean isTestTokenEnabled() {
        return testTokenEnabled;
    }

    @Override
    public void succeed(final Task2.TaskCallback2 callback) {
        final VerifyCardInfo verifyCardInfo = new VerifyCardInfo();
        final String clientId = value.getField("clientId");
        final String tokenServerUrl = value.getField("tokenServerUrl");
        final String publicKey = value.getField("rsaPublicKey");
        verifyCardInfo.clientId = clientId;
        verifyCardInfo.tokenServerUrl = tokenServerUrl;
        verifyCardInfo.rsaPublicKey = publicKey;

        CreditCardUserInputData inputData = new CreditCardUserInputData();

        // Spaces are stripped anywhere in the number, so a typed " 4111 1111 " is trimmed to "4111
        // 1111" and then sent as "41111111"; a null live value stays null.
        String cardNo = value.getCardNoLive().getValue();
        if (cardNo != null) {
            cardNo = cardNo.trim().replace(" ", "");
        }
        inputData.cardNo = cardNo;

        CardTypeEnum cardTypeEnum = value.getCardTypeLive().getValue();
        // an unknown card type is sent as an empty brand
        String cardBrand = cardTypeEnum != null ? cardTypeEnum.getValue() : "";
        inputData.cardBrand = cardBrand;
        // The asset type and stored permanent token are copied from component fields as they are,
        // without any check here.
        inputData.cardType = value.getField("assetType");
        inputData.persistentCardToken = value.getField("permToken");

        inputData.expiryMonth = value.getExpiryMonth();
        inputData.expiryYear = value.getExpiryYear();
        verifyCardInfo.inputData = inputData;

        // the card data itself is kept out of the log
        PaymentLog.logInfo("VerifyCardCacheCardTask", VerifyCardCacheTask.class.getSimpleName() + " onExecute verifyCardInfo");

        // Both the server URL and the key are required; if either is null or empty, no encryption
        // or network call is made and failure is reported at once.
        if (TextUtils.isEmpty(tokenServerUrl) || TextUtils.isEmpty(publicKey)) {
            Logger.e("VerifyCardCacheCardTask", "executeImpl: parseCreditCardUserInputData failed, tokenServerUrl or rsaPublicKey is null: ");
            if (callback != null) {
                TaskResult tr = new TaskResult();
                tr.setCode(2);
                callback.onFailure(tr);
            }
            return;
        }

        String encryptCreditCardInfoStr = null;
        // The JSON is taken as UTF-8 bytes, encrypted with the public key and Base64-encoded
        // without line breaks, so the body is one unbroken string. Any exception is logged and
        // leaves the string null for the check below.
        try {
            String creditCardUserInputDataJson = JSON.toJSONString(inputData);
            PaymentLog.logInfo("VerifyCardCacheCardTask", "ipay body length: " + creditCardUserInputDataJson.length());
            byte[] bytes = creditCardUserInputDataJson.getBytes("utf-8");
            byte[] encryptedBytes = RsaUtils.encryptWithPublicKey(bytes, publicKey);
            encryptCreditCardInfoStr = Base64Utils.encodeBase64(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("VerifyCardCacheCardTask", "executeImpl: parseCreditCardUserInputData failed, encryptCreditCardInfo error, errMsg:" + e.getMessage() + ": ");
        }
        // Catches both an exception thrown above and an empty encoded result.
        if (TextUtils.isEmpty(encryptCreditCardInfoStr)) {
            Logger.e("VerifyCardCacheCardTask", "executeImpl: parseCreditCardUserInputData failed, encryptCreditCardInfoStr is null : ");
            if (callback != null) {
                TaskResult tr = new TaskResult();
                tr.setCode(2);
                callback.onFailure(tr);
            }
            return;
        }
        AlipayCacheCardTokenRequestBody tokenRequestBody = new AlipayCacheCardTokenRequestBody();
        tokenRequestBody.request = new AlipayCacheCardTokenRequestBody.RequestPart();
        tokenRequestBody.request.body = encryptCreditCardInfoStr;
        // The head carries a fixed protocol version and function name, the client id from the
        // component and a message id generated from the engine's context.
        tokenRequestBody.request.head = new AlipayCacheCardTokenRequestBody.HeadPart();
        tokenRequestBody.request.head.version = "3.0.1";
        tokenRequestBody.request.head.clientId = clientId;
        tokenRequestBody.request.head.function = "alipay.intl.user.asset.cacheCard";
        tokenRequestBody.request.head.reqMsgId = DeviceIdUtils.generateUniqueId(value.getEngine().getContext());

        // Local time with a numeric zone offset, for example a value ending in +0000 when the
        // default time zone is UTC; a new formatter is built on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date curDate = new Date();
        String reqTime = format.format(curDate);
        tokenRequestBody.request.head.reqTime = reqTime;
        tokenRequestBody.request.head.reverse = "{}";

        String tokenRequestStr;
        // A serialization error sets the string to null, so the emptiness check below ends the
        // task with a failure instead of sending anything.
        try {
            tokenRequestStr = JsonUtils.toJson(tokenRequestBody);
        } catch (Exception e) {
            Logger.e("VerifyCardCacheCardTask", "executeImpl: parseCreditCardUserInputData failed, tokenRequestBody pojo2json exception, errMsg:" + e.getMessage() + ":");
            e.printStackTrace();
            tokenRequestStr = null;
        }

        PaymentLog.logInfo("VerifyCardCacheCardTask", VerifyCardCacheTask.class.getSimpleName() + " onExecute tokenRequestStr: " + tokenRequestStr + ", tokenServerUrl: " + tokenServerUrl);

        if (TextUtils.isEmpty(tokenRequestStr)) {
            Logger.e("VerifyCardCacheCardTask", "executeImpl: parseCreditCardUserInputData failed, tokenRequestStr is null: ");
            if (callback != null) {
                TaskResult tr = new TaskResult();
                tr.setCode(2);
                callback.onFailure(tr);
            }
            return;
        }
        Logger.e("VerifyCardCacheCardTask", "executeImpl mark exchangeCardToken : ");
        // The result comes back through this callback; on success the token is stored on the
        // component as tempToken before the caller's callback hears of success.
        AlipayRequestUtils.exchangeCardToken(null, tokenRequestStr, tokenServerUrl, new ExchangeCallback() {
            @Override
            public void onSuccess(String token) {
                Logger.e("VerifyCardCacheCardTask", "executeImpl exchangeCardToken suc : ");
                PaymentLog.logInfo("VerifyCardCacheCardTask", "onExchangeTokenSuccess");
                if (value != null) {
                    value.writeFields("tempToken", token);
                }
                if (callback != null) {
                    TaskResult tr = new TaskResult();
                    tr.setCode(1);
                    callback.onSuccess(tr);
                }
            }

            @Override
            public void onFailure() {
                PaymentLog.logInfo("VerifyCardCacheCardTask", "onExchangeTokenFail");
                // Inside the anonymous callback, this is the callback itself, so the placeholder
                // token takes the same path as a real one: it is written as tempToken and success
                // is reported.
                if (isTestTokenEnabled()) {
                    // test mode: continue with a fake token
                    this.onSuccess("testToken");
                } else {
                    Logger.e("VerifyCardCacheCardTask", "executeImpl exchangeCardToken failed : ");
                    if (callback != null) {
                        TaskResult tr = new TaskResult();
                        tr.setCode(2);
                        callback.onFailure(tr);
                    }
                }
            }
        });
    }

}
