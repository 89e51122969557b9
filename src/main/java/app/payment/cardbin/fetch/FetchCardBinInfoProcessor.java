/*
 * Decides the card brand and BIN country for an add-card component before payment goes on, using
 * either the locally known CardBinInfoData or a remote query. execute reads the component's fields
 * into AddCardData. It uses the local result unless remote lookup is configured. For a remote
 * lookup it RSA-encrypts the full card number, builds a JSON request and hands it to queryRemote,
 * which posts it on a pool thread and reports through CardBinQueryCallback. Every path past the
 * null-component check writes a remote or local result through writeCardInfoFields and then calls
 * handleSuccess, so this processor does not report failure on its own. The loading indicator
 * started in execute is ended once by handleSuccess or handleFailed, which then clear the
 * listener.
 */
package app.payment.cardbin.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.global.payment.sdk.event.pipe.IEventProcessor;
import com.alibaba.global.payment.sdk.util.QueryCardBinType;
import com.alibaba.global.payment.sdk.viewmodel.pojo.AddCardData;
import com.alibaba.global.payment.sdk.viewmodel.pojo.AliPayResultInfo;
import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCardBinQueryRequestBody;
import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCardBinQueryResult;
import com.alibaba.global.payment.sdk.viewmodel.pojo.CardBinInfoData;
import com.alibaba.global.payment.sdk.viewmodel.pojo.CreditCardUserInputData;
import com.taobao.android.ultron.common.model.IDMComponent;

import com.alibaba.fastjson.JSON;
import app.concurrent.BaseThreadPool;
import app.concurrent.PriorityPools;
import app.concurrent.TaskFuture;
import app.concurrent.TaskListener;
import app.payment.submit.wrapper.EventData;
import app.payment.submit.wrapper.EventProcessor;
import app.payment.submit.wrapper.ProcessorManager;
import app.payment.util.AlipayHttpClient;
import app.payment.util.Base64Utils;
import app.payment.util.CardBinQueryCallback;
import app.payment.util.DeviceIdUtils;
import app.payment.util.JsonUtils;
import app.payment.util.LoadingListener;
import app.payment.util.RsaUtils;
import app.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取卡BIN信息：优先远程查询，不可用时使用本地结果，并写回添加卡组件
 */
public class FetchCardBinInfoProcessor extends EventProcessor {
    /**
     * Add-card component: its field map supplies the query settings and receives the resulting
     * prefix, country and brand.
     */
    public IDMComponent fields;
    public Context context;
    public LoadingListener loadingListener;
    /**
     * Local BIN result. It supplies the full card number to encrypt, and the six-digit prefix and
     * brand used when writing fields.
     */
    public CardBinInfoData cardData;
    /**
     * After the fields are written, canDispatch is called on it with the current event.
     */
    public ProcessorManager dispatcher;


    public FetchCardBinInfoProcessor(LoadingListener loadingListener, Context context, IDMComponent fields,
                                     CardBinInfoData cardData, ProcessorManager dispatcher, IEventProcessor mNextNode) {
        // The next node goes to the base processor; the submit wrapper passes null and continues
        // through a callback instead.
        super(mNextNode);
        this.loadingListener = loadingListener;
        this.context = context;
        this.dispatcher = dispatcher;
        this.fields = fields;
        this.cardData = cardData;
    }

    @Override
    public void execute() {
        // With no component there is nothing to read or write. It returns before loading starts
        // and without calling handleSuccess or handleFailed.
        if (fields == null) return;

        if(loadingListener != null) {
            // Ended in handleSuccess or handleFailed, whichever runs first, because both clear the
            // listener after ending it.
            loadingListener.onStartGlobalLoading();
        }

        AddCardData addCardData = null;
        try {
            if (fields.getFields() != null) {
                // Serializing the field map and parsing it back turns the untyped component fields
                // into AddCardData. A parse error leaves addCardData null, which falls back to the
                // local result below.
                addCardData = JSON.parseObject(fields.getFields().toJSONString(), AddCardData.class);
            }
        } catch (Exception e){
            e.printStackTrace();
            Logger.e("FetchCardBinInfoProcessor", "executeImpl: parseObject exception, errMsg: "+e.getMessage() + ":" + describeEvent());
        }

        if (addCardData == null) {
            Logger.e("FetchCardBinInfoProcessor", "executeImpl: addCardData is null: " + describeEvent());
            fallbackToLocal();
            handleSuccess();
            return;
        }

        // Only the LOCAL type skips the remote query here. Any other parsed value goes on toward
        // the remote path.
        QueryCardBinType localQueryCardBinType = QueryCardBinType.parse(addCardData.queryCardBinType);

        if(QueryCardBinType.LOCAL == localQueryCardBinType){
            Logger.e("FetchCardBinInfoProcessor", "executeImpl: localQueryCardBinType, useLocal:" + describeEvent());
            fallbackToLocal();
            handleSuccess();
            return;
        }else {
            Logger.e("FetchCardBinInfoProcessor", "executeImpl: localQueryCardBinType, userRemote:" + describeEvent());
        }

        // The request needs both the URL and the public key, so missing either one uses the local
        // result.
        if(TextUtils.isEmpty(addCardData.queryCardBinUrl) || TextUtils.isEmpty(addCardData.rsaPublicKey)) {
            Logger.e("FetchCardBinInfoProcessor", "executeImpl: addCardData queryCardBinUrl or rsaPublicKey is null, useLocal:" + describeEvent());
            fallbackToLocal();
            handleSuccess();
            return;
        }

        CreditCardUserInputData cardUserInputData = new CreditCardUserInputData();
        // 卡号使用RSA加密，如果加密不出来使用本地查询结果
        try{
            // Encrypts the card number's UTF-8 bytes with the configured public key and
            // Base64-encodes the result using the flag value 2. Any exception, including a null
            // cardData or card number, leaves cardNo empty, and the check below then uses the
            // local result.
            cardUserInputData.cardNo = Base64Utils.encodeBase64(
                    RsaUtils.encryptWithPublicKey(cardData.fullCardNumber.getBytes("utf-8"), addCardData.rsaPublicKey), 2);
        }catch (Exception e){
            e.printStackTrace();
            Logger.e("FetchCardBinInfoProcessor", "executeImpl: encrypt2Base64 exception, errMsg:" +e.getMessage()+ ":"+describeEvent());
        }

        if (TextUtils.isEmpty(cardUserInputData.cardNo)) {
            Logger.e("FetchCardBinInfoProcessor", "executeImpl: cardNo is empty, useLocal:" + describeEvent());
            fallbackToLocal();
            handleSuccess();
            return;
        }

        // 组装远程查询信息
        AlipayCardBinQueryRequestBody cardBinRequestBody = new AlipayCardBinQueryRequestBody();
        // The envelope carries metadata in request.head and the encrypted card number in
        // request.body.
        cardBinRequestBody.request = new AlipayCardBinQueryRequestBody.RequestPart();
        cardBinRequestBody.request.body = cardUserInputData;
        cardBinRequestBody.request.head = new AlipayCardBinQueryRequestBody.HeadPart();
        cardBinRequestBody.request.head.version = "3.0.1";
        cardBinRequestBody.request.head.clientId = addCardData.clientId;
        cardBinRequestBody.request.head.function = "alipay.intl.user.card.queryCardBinInfo";
        cardBinRequestBody.request.head.reqMsgId = DeviceIdUtils.generateUniqueId(this.context);
        // The Z pattern writes the zone offset without a colon, such as +0000, in the device's
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

        Date date = new Date();
        cardBinRequestBody.request.head.reqTime = simpleDateFormat.format(date);
        cardBinRequestBody.request.head.reverse = "{}";

        String cardBinRequestStr = null;
        try{
            cardBinRequestStr = JsonUtils.toJson(cardBinRequestBody);
        }catch (Exception e){
            e.printStackTrace();
            Logger.e("FetchCardBinInfoProcessor", "executeImpl: cardBinRequestBody pojo2json exception, errMsg:" +e.getMessage() + ":"+ describeEvent());
        }

        // A serialization failure leaves the string null, so the local result is used instead of
        // sending an empty body.
        if (TextUtils.isEmpty(cardBinRequestStr)) {
            Logger.e("FetchCardBinInfoProcessor", "executeImpl: cardBinRequestStr is empty, useLocal:" + describeEvent());
            fallbackToLocal();
            handleSuccess();
            return;
        }
        Logger.e("FetchCardBinInfoProcessor", "executeImpl: queryCardBinInfoFromAlipay: queryCardBinUrl:"+addCardData.queryCardBinUrl+","  + describeEvent());
        // The configured timeout is in seconds and is multiplied by 1000L as a long, so 3 becomes
        // 3000 ms. A value of 0 or less becomes 4000 ms inside queryRemote.
        queryRemote((addCardData.queryCardBinTimeout * 1000L),
                cardBinRequestStr,
                addCardData.queryCardBinUrl,
                new CardBinQueryCallback() {
                    @Override
                    public void onCardBinQuerySuccess(AlipayCardBinQueryResult data) {
                        Logger.e("FetchCardBinInfoProcessor", "executeImpl: onQuerySuccess: "+describeEvent());

                        // queryRemote calls this only when the body is present and reports
                        // success. The check is repeated before the remote brand and country are
                        // used.
                        if (data != null && data.response != null && data.response.body != null) {
                            Logger.e("FetchCardBinInfoProcessor", "executeImpl: onQuerySuccess: use ALiPay Response"+describeEvent());
                            writeCardInfoFields(data.response.body.cardBrand, data.response.body.country);
                        } else {
                            Logger.e("FetchCardBinInfoProcessor", "executeImpl: onQuerySuccess, but logic failed use local result"+describeEvent());
                            fallbackToLocal();
                        }
                        handleSuccess();
                    }

                    @Override
                    public void onCardBinQueryFailed() {
                        Logger.e("FetchCardBinInfoProcessor", "executeImpl: onQueryFail: "+describeEvent());
                        fallbackToLocal();
                        handleSuccess();
                    }
                });
    }

    /**
     * Writes prefixIndex when cardData exists, then sets or removes cardBinCountry, writes
     * cardBrand unconditionally, stores the brand in the event params and finally calls
     * canDispatch on the dispatcher, ignoring its result.
     */
    public final void writeCardInfoFields(String cardBrand, String cardBinCountry) {
        if(cardData != null) {
            fields.writeFields("prefixIndex", cardData.cardBinSixPrefix);
        }

        // An empty country removes the key rather than keeping an older value. The local fallback
        // always passes null, so on that path any earlier cardBinCountry is removed.
        if (!TextUtils.isEmpty(cardBinCountry)) {
            fields.writeFields("cardBinCountry", cardBinCountry);
        } else if (fields.getFields() != null) {
            fields.getFields().remove("cardBinCountry");
        }

        fields.writeFields("cardBrand", cardBrand);

        // 将最新数据缓存起来
        CardBinInfoData cardData =  new CardBinInfoData();
        cardData.cardBrand = cardBrand;

        EventData event = getEvent();
        // Stored in the current event's params map under this key, where later reads of the same
        // event can find it.
        getEvent().getParams().put("event_alipay_card_bin_query_params_key", cardData);
        dispatcher.canDispatch(event);
    }

    /**
     * Runs the POST on the default priority pool and keeps the future in fetchRequest so destroy
     * can cancel it. onComplete calls the success callback only when the reply parses, has a
     * non-null response body and resultInfo.isSuccess() is true. Every other outcome calls the
     * failed callback exactly once.
     */
    public final void queryRemote(final long timeoutMillis, final String requestBody, final String url, final CardBinQueryCallback intlCardBinQueryCallback) {
        // For example, 0 becomes 4000 and 2500 stays 2500.
        long timeout = timeoutMillis <= 0 ? 4000 : timeoutMillis;
        fetchRequest = PriorityPools.getDefault().execute(new BaseThreadPool.PoolTask<String>() {
                                                              @Override
                                                              public String call(BaseThreadPool.TaskContext2 context) {
                                                                  return AlipayHttpClient.getInstance().postJsonWithTimeout(timeout, requestBody, url);
                                                              }
                                                          },
                new TaskListener<String>() {
                    // Nothing happens when the task starts.
                    @Override
                    public void onStart(TaskFuture<String> future) {
                    }

                    @Override
                    public void onComplete(TaskFuture<String> future) {
                        AlipayCardBinQueryResult result = null;
                        // A null result from the HTTP call skips parsing and falls through to the
                        // failed callback below.
                        if (future.get() != null && (future.get() instanceof String)) {
                            String resultStr = future.get();
                            try {
                                result = JsonUtils.fromJson(resultStr, AlipayCardBinQueryResult.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.e("FetchCardBinInfoProcessor", "queryCardBinInfoFromAlipay json2pojo resultStr exception, errMsg:" + e.getMessage());
                            }
                            // A parse exception leaves result null, so it reaches the failed
                            // callback with the raw string logged.
                            if (result != null && result.response != null && result.response.body != null) {
                                AliPayResultInfo resultInfo = result.response.body.resultInfo;

                                if (resultInfo != null && resultInfo.isSuccess()) {
                                    intlCardBinQueryCallback.onCardBinQuerySuccess(result);
                                    return;
                                }
                            }
                            Logger.e("FetchCardBinInfoProcessor", "queryCardBinInfoFromAlipay logic not success resultStr:" + resultStr);
                            intlCardBinQueryCallback.onCardBinQueryFailed();
                            return;
                        }
                        Logger.e("FetchCardBinInfoProcessor", "queryCardBinInfoFromAlipay failed: result is null or not string");
                        intlCardBinQueryCallback.onCardBinQueryFailed();
                    }
                }, true);
    }

    /**
     * Set by queryRemote and cancelled in destroy.
     */
    public TaskFuture<String> fetchRequest;

    /**
     * Uses the local brand with no country. When cardData is null nothing is written, but callers
     * still go on to handleSuccess.
     */
    public final void fallbackToLocal() {
        if(cardData != null) {
            writeCardInfoFields(cardData.cardBrand, null);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels a pending remote query so its listener does not write to the component after
        // teardown.
        if (fetchRequest != null) {
            fetchRequest.cancel();
            fetchRequest = null;
        }
    }

    @Override
    public void handleFailed() {
        super.handleFailed();
        // Clearing the listener makes a second handleSuccess or handleFailed call skip ending the
        // loading indicator again.
        if(loadingListener != null) {
            loadingListener.onEndGlobalLoading();
            loadingListener = null;
        }
    }

    @Override
    public void handleSuccess() {
        super.handleSuccess();
        if(loadingListener != null) {
            loadingListener.onEndGlobalLoading();
            loadingListener = null;
        }
    }

    @Override
    public String getName() {
        // Name reported by this processor.
        return "FetchCardBinInfoProcessor";
    }
}
