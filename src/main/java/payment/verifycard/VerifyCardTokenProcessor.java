/*
 * Pipeline step that turns card details carried by the current event into a temporary card token.
 * execute reads a VerifyCardInfo and an IDMComponent from the event parameters and RSA-encrypts
 * the JSON of the card input with the supplied public key. It wraps the result in a request body
 * and sends it to the token server asynchronously. A successful exchange writes the token into the
 * component's tempToken field and reports success; each failure path reports failure and shows an
 * error toast. The pending request is kept so destroy can cancel it.
 */
package payment.verifycard;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.global.payment.sdk.event.pipe.IEventProcessor;
import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCacheCardTokenRequestBody;
import com.alibaba.global.payment.sdk.viewmodel.pojo.VerifyCardInfo;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.payment.submit.wrapper.EventProcessor;
import app.payment.submit.wrapper.ProcessorManager;
import app.concurrent.TaskFuture;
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

public class VerifyCardTokenProcessor extends EventProcessor
{

    /**
     * Loading listener handed unchanged to the token exchange call.
     */
    public LoadingListener tokenRequest;
    /**
     * Handle of the exchange in flight; set by execute, then cancelled and cleared by destroy.
     */
    public TaskFuture<String> pendingRequest;
    public Context appContext;
    /**
     * Static, so setting it changes the failure behaviour of every instance.
     */
    public static boolean useTestToken = false;

    @Override
    public String getName() {
        return "VerifyCardTokenProcessor";
    }

    public VerifyCardTokenProcessor(LoadingListener request, Context context, ProcessorManager manager, IEventProcessor processor) {
        super(processor);
        tokenRequest = request;
        appContext = context;
    }

    public static boolean isUseTestToken() {
        return useTestToken;
    }

    @Override
    public void execute() {
        // Both parameters must be present and of the expected types; a null map, a missing key or
        // a wrong type each ends in handleFailed without any request.
        Map<String, Object> data = getEvent().getParams();
        if (data != null && (data.get("verify_card_info") != null) && (data.get("idm_component") != null)) {
            if (!(data.get("verify_card_info") instanceof VerifyCardInfo)) {
                handleFailed();
                return;
            }
            if (!(data.get("idm_component") instanceof IDMComponent)) {
                handleFailed();
                return;
            }
            final VerifyCardInfo verifyCardInfo = (VerifyCardInfo) data.get("verify_card_info");
            final IDMComponent idmComponent = (IDMComponent) data.get("idm_component");
            String appId = verifyCardInfo.clientId;
            String tokenServerUrl = verifyCardInfo.tokenServerUrl;
            String rsaPublicKey = verifyCardInfo.rsaPublicKey;
            // Only the server URL and public key are checked; clientId is used as given, even when
            // empty.
            if (!TextUtils.isEmpty(tokenServerUrl) && !TextUtils.isEmpty(rsaPublicKey)) {
                String encryptedCardInfo = null;
                try {
                    // The card input is serialized to JSON, turned into UTF-8 bytes, encrypted
                    // with the RSA public key and then Base64-encoded into text for the request
                    // body.
                    byte[] encryptedByte = RsaUtils.encryptWithPublicKey(JSON.toJSONString(verifyCardInfo.inputData).getBytes("utf-8"), rsaPublicKey);
                    encryptedCardInfo = Base64Utils.encodeBase64(encryptedByte, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(getName(), "executeImpl: parseCreditCardUserInputData failed, encryptCreditCardInfo error, errMsg:" + e.getMessage() + ": " + describeEvent());
                }

                if (TextUtils.isEmpty(encryptedCardInfo)) {
                    Logger.logError(getName(), "executeImpl: parseCreditCardUserInputData failed, encryptCreditCardInfoStr is null : " + describeEvent());
                    handleFailed();
                    return;
                }

                // The encrypted card goes in request.body and the metadata in request.head; the
                // head object has to exist before its fields are assigned.
                AlipayCacheCardTokenRequestBody tempToken = new AlipayCacheCardTokenRequestBody();
                AlipayCacheCardTokenRequestBody.RequestPart requestPart = new AlipayCacheCardTokenRequestBody.RequestPart();
                tempToken.request = requestPart;
                tempToken.request.body = encryptedCardInfo;
                tempToken.request.head = new AlipayCacheCardTokenRequestBody.HeadPart();

                tempToken.request.head.version = "3.0.1";
                tempToken.request.head.clientId = appId;
                tempToken.request.head.function = "alipay.intl.user.asset.cacheCard";
                // The request message id comes from DeviceIdUtils, using the stored context.
                tempToken.request.head.reqMsgId = DeviceIdUtils.generateUniqueId(appContext);

                // The request time is local time with a numeric zone offset, formatted by a new
                // formatter on each call.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                Date reqTime = new Date();
                tempToken.request.head.reqTime = format.format(reqTime);
                tempToken.request.head.reverse = "{}";

                String tokenRequestStr = null;
                try {
                    tokenRequestStr = JsonUtils.toJson(tempToken);
                } catch (Exception e) {
                    Logger.logError(getName(), "executeImpl: parseCreditCardUserInputData failed, tokenRequestBody pojo2json exception, errMsg:" + e.getMessage() + ":" + describeEvent());
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(tokenRequestStr)) {
                    Logger.logError(getName(), "executeImpl: parseCreditCardUserInputData failed, tokenRequestStr is null: " + describeEvent());
                    handleFailed();
                    return;
                }

                Logger.logError(getName(), "executeImpl mark exchangeCardToken : " + describeEvent());
                // The returned future is stored so that destroy can cancel an exchange still
                // running when the processor is torn down.
                pendingRequest = AlipayRequestUtils.exchangeCardToken(tokenRequest, tokenRequestStr, tokenServerUrl, new ExchangeCallback() {

                    @Override
                    public void onSuccess(String tempToken) {
                        Logger.logError("VerifyCardTokenProcessor", "executeImpl exchangeCardToken suc : " + describeSuccess(VerifyCardTokenProcessor.this));
                        if (idmComponent != null) {
                            // The token is written into the component's tempToken field before
                            // handleSuccess, so later steps can read it.
                            idmComponent.writeFields("tempToken", tempToken);
                        }
                        finishExchange(VerifyCardTokenProcessor.this);
                    }

                    @Override
                    public void onFailure() {
                        // With the test flag set, a failed exchange continues with a fixed token
                        if (isUseTestToken()) {
                            // Reusing onSuccess makes the test path write the field and report
                            // success exactly as a real exchange does.
                            onSuccess("testToken");
                        } else {
                            Logger.logError("VerifyCardTokenProcessor", "executeImpl exchangeCardToken failed : " + describeFailure(VerifyCardTokenProcessor.this));
                            VerifyCardTokenProcessor.this.handleFailed();
                        }
                    }
                });
                // execute returns before the exchange completes; the outcome is reported later
                // from the callback.
                return;
            }

            Logger.logError(getName(), "executeImpl: parseCreditCardUserInputData failed, tokenServerUrl or rsaPublicKey is null: " + describeEvent());
            handleFailed();
            return;
        }

        // Reached when the parameter map is null or lacks either key.
        handleFailed();
    }

    /**
     * describeSuccess and describeFailure both return the same event description and are used only
     * in log lines.
     */
    public static String describeSuccess(VerifyCardTokenProcessor processor) {
        return processor.describeEvent();
    }

    /**
     * Reports success through the inherited handleSuccess.
     */
    public static void finishExchange(VerifyCardTokenProcessor processor) {
        processor.handleSuccess();
    }

    public static String describeFailure(VerifyCardTokenProcessor processor) {
        return processor.describeEvent();
    }

    @Override
    public void destroy() {
        // The parent is torn down first; the pending exchange is then cancelled and cleared, so a
        // second destroy does nothing more here.
        super.destroy();

        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    @Override
    public void handleFailed() {
        // Adds a short unknown-error toast on appContext to the inherited failure handling; every
        // failure path in execute and in the exchange callback goes through here.
        super.handleFailed();
        Toast.makeText(appContext, R.string.payment_cashier_unknown_error, Toast.LENGTH_SHORT).show();
    }
}
