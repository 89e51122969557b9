/*
 * Pipeline step that, when the event asks for it, encrypts the user's card data and exchanges it
 * for a temporary card token. It reads the card and billing input and an add-card component from
 * the event params. It takes the client id, token server URL and RSA public key from the
 * component's fields, builds a request envelope and sends it through
 * AlipayRequestUtils.exchangeCardToken. The token arrives in a callback and is written to the
 * component's tempToken field, and only then does the chain continue. Every failure goes through
 * the overridden handleFailed, which shows an error toast.
 */
package app.payment.submit.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.payment.sdk.event.pipe.IEventProcessor;
import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCacheCardTokenRequestBody;
import com.alibaba.global.payment.sdk.viewmodel.pojo.BillingAddressUserInputData;
import com.alibaba.global.payment.sdk.viewmodel.pojo.CreditCardUserInputData;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.concurrent.TaskFuture;
import com.alibaba.fastjson.JSON;
import app.payment.util.AlipayRequestUtils;
import app.payment.util.Base64Utils;
import app.payment.util.DeviceIdUtils;
import app.payment.util.ExchangeCallback;
import app.payment.util.JsonUtils;
import app.payment.util.LoadingListener;
import app.payment.util.RsaUtils;
import app.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CacheCardTokenProcessor extends EventProcessor {

    /**
     * Passed to exchangeCardToken along with the request; it is not used otherwise here.
     */
    public LoadingListener cardService;
    /**
     * Used for the request id and for the error toast.
     */
    public Context context;

    /**
     * Handle to the in-flight token exchange, kept so destroy can cancel it.
     */
    public TaskFuture<String> task;

    public CacheCardTokenProcessor(LoadingListener cardService, Context context, ProcessorManager dispatcher, IEventProcessor processor) {
        super(processor);
        this.cardService = cardService;
        this.context = context;
    }

    @Override
    public void execute() {
        Map<String, Object> params = getEvent().getParams();
        // The exchange runs only when needExchangeTokenKey is present and true; otherwise the step
        // goes straight to success. The value is cast to boolean, so a non-Boolean value throws
        // ClassCastException and a null value throws NullPointerException on unboxing.
        if (params != null && params.containsKey("needExchangeTokenKey") && (boolean) params.get("needExchangeTokenKey")) {
            CreditCardUserInputData input = this.parseCreditCardData(params);
            if (input == null) {
                Logger.e("FetchCacheCardTokenProcessor", "executeImpl: parseCreditCardUserInputData failed, creditCardUserInputData is null:" + this.describeEvent());
                handleFailed();
                return;
            } else {
                Logger.e("FetchCacheCardTokenProcessor", "executeImpl: parseCreditCardUserInputData suc: " + this.describeEvent());
            }

            // The add-card component supplies the server config and later receives the token;
            // anything that isn't an IDMComponent, null included, fails the step.
            final Object addCardDataObject = params.get("addCardUltronComponentDataKey");
            if (addCardDataObject == null || !(addCardDataObject instanceof IDMComponent)) {
                handleFailed();
                return;
            }

            IDMComponent component = (IDMComponent) addCardDataObject;
            JSONObject addCardFields = component.getFields();
            if (addCardFields == null) {
                Logger.e("FetchCacheCardTokenProcessor", "executeImpl: parseCreditCardUserInputData failed, idmComponent getFields is null:" + this.describeEvent());
                handleFailed();
                return;
            }

            // Only the URL and key are required; a missing clientId goes into the request head as
            // null.
            String clientId = addCardFields.getString("clientId");
            String tokenServerUrl = addCardFields.getString("tokenServerUrl");
            String publicKey = addCardFields.getString("rsaPublicKey");
            if (TextUtils.isEmpty(tokenServerUrl) || TextUtils.isEmpty(publicKey)) {
                Logger.e("FetchCacheCardTokenProcessor", "executeImpl: parseCreditCardUserInputData failed, tokenServerUrl or rsaPublicKey is null: " + this.describeEvent());
                handleFailed();
                return;
            }

            String msg = null;
            // Card data is serialized to JSON with fastjson, encoded as UTF-8, RSA-encrypted with
            // the component's public key and Base64-encoded. Any exception here is only logged and
            // leaves msg null, which the check below turns into a failure.
            try {
                String cardInfoStr = JSON.toJSONString(input);
                byte[] cardInfoBytes = cardInfoStr.getBytes("utf-8");
                byte[] encrypedCardInfo = RsaUtils.encryptWithPublicKey(cardInfoBytes, publicKey);
                msg = Base64Utils.encodeBase64(encrypedCardInfo, 2);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("FetchCacheCardTokenProcessor", "executeImpl: parseCreditCardUserInputData failed, encryptCreditCardInfo error, errMsg:" + e.getMessage() + ": " + this.describeEvent());
            }

            if (TextUtils.isEmpty(msg)) {
                Logger.e("FetchCacheCardTokenProcessor", "executeImpl: parseCreditCardUserInputData failed, encryptCreditCardInfoStr is null : " + this.describeEvent());
                handleFailed();
                return;
            }

            // Request envelope: the encrypted card data is the body, and the head carries the
            // fixed version and function name, the client id and a fresh id from DeviceIdUtils.
            AlipayCacheCardTokenRequestBody requestBody = new AlipayCacheCardTokenRequestBody();
            requestBody.request = new AlipayCacheCardTokenRequestBody.RequestPart();
            requestBody.request.body = msg;
            requestBody.request.head = new AlipayCacheCardTokenRequestBody.HeadPart();
            requestBody.request.head.version = "3.0.1";
            requestBody.request.head.clientId = clientId;
            requestBody.request.head.function = "alipay.intl.user.asset.cacheCard";
            requestBody.request.head.reqMsgId = DeviceIdUtils.generateUniqueId(context);
            // The pattern uses the device's default time zone and writes the offset as signed
            // digits, such as +0800.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            Date date = new Date();
            requestBody.request.head.reqTime = sdf.format(date);
            requestBody.request.head.reverse = "{}";

            // As with encryption, a serialization exception leaves the string null and fails the
            // step below.
            String tokenRequestStr = null;
            try {
                tokenRequestStr = JsonUtils.toJson(requestBody);
            } catch (Exception e) {
                Logger.e("FetchCacheCardTokenProcessor", "executeImpl: parseCreditCardUserInputData failed, tokenRequestBody pojo2json exception, errMsg:" + e.getMessage() + ":" + describeEvent());
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(tokenRequestStr)) {
                Logger.e("FetchCacheCardTokenProcessor", "executeImpl: parseCreditCardUserInputData failed, tokenRequestStr is null: " + this.describeEvent());
                handleFailed();
                return;
            } else {
                Logger.e("FetchCacheCardTokenProcessor", "executeImpl mark exchangeCardToken : " + describeEvent());
                // The returned future is stored so destroy can cancel a pending exchange. The
                // callbacks finish the step: success writes the token into the component's
                // tempToken field before handleSuccess passes the event to the next processor, and
                // failure calls handleFailed.
                task = AlipayRequestUtils.exchangeCardToken(this.cardService, tokenRequestStr, tokenServerUrl, new ExchangeCallback() {
                    @Override
                    public void onSuccess(String token) {
                        Logger.e("FetchCacheCardTokenProcessor", "executeImpl exchangeCardToken suc : " + describeEvent());
                        if (component != null)
                            component.writeFields("tempToken", token);
                        handleSuccess();
                    }

                    @Override
                    public void onFailure() {
                        Logger.e("FetchCacheCardTokenProcessor", "executeImpl exchangeCardToken failed : " + describeEvent());
                        handleFailed();
                    }
                });
            }
        } else {
            Logger.d(getName(), "noNeed to exchange token, just continue:" + describeEvent());
            handleSuccess();
        }
    }

    /**
     * The base class first marks this processor finished and destroys the rest of the chain, then
     * the pending exchange is cancelled; clearing task makes a second destroy skip the cancel.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Shows the toast on every call, including calls the base class ignores because the processor
     * has already finished.
     */
    @Override
    public void handleFailed() {
        super.handleFailed();
        Toast.makeText(context, R.string.payment_cashier_unknown_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the card data from params with the billing address attached, or null when params is
     * null or holds no CreditCardUserInputData. The address is set on the same object stored in
     * params, and an address without card data is dropped.
     */
    public final CreditCardUserInputData parseCreditCardData(Map<String, Object> params) {
        if (params == null) return null;
        CreditCardUserInputData card = null;
        Object obj = params.get("userInputCreditCardDataKey");
        if (obj != null && obj instanceof CreditCardUserInputData) {
            card = (CreditCardUserInputData) obj;
        }

        Object addr = params.get("userInputBillingAddrDataKey");
        if (addr != null && addr instanceof BillingAddressUserInputData) {
            BillingAddressUserInputData addrInput = (BillingAddressUserInputData) addr;
            if (card != null) card.billingAddress = addrInput;
        }

        return card;
    }

    /**
     * Also the tag the base class logs under.
     */
    @Override
    public String getName() {
        return "FetchCacheCardTokenProcessor";
    }
}
