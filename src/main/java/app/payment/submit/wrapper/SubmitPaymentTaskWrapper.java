/*
 * Runs the payment submit flow. When the dispatcher accepts the event and the event carries an
 * add-card component with its CardBinInfoData, FetchCardBinInfoProcessor runs first, and its
 * callback builds the selected-item chain on both success and failure. Otherwise the chain is
 * built at once. The chain is SelectedItemValidProcessor, CollectDataProcessor,
 * CacheCardTokenProcessor and SubmitSelectedItemTask, each constructed with the next one and
 * started through the shared ProcessorManager. The last three share rollBackCallback, so a failure
 * in any of them rolls back the PaymentFloor. This wrapper reports its own success right after
 * dispatching, without waiting for the chain.
 */
package app.payment.submit.wrapper;

import com.alibaba.global.payment.sdk.viewmodel.pojo.CardBinInfoData;
import com.taobao.android.ultron.common.model.IDMComponent;

import payment.core.PaymentEnvironment;
import payment.event.PaymentEventHandler;
import app.payment.cardbin.fetch.FetchCardBinInfoProcessor;
import app.floor.model2.PaymentFloor;
import app.payment.util.LoadingListener;

/**
 * 带事件流的支付提交任务，这里将获取CardBin网络请求结果
 *
 */
public class SubmitPaymentTaskWrapper extends EventProcessor {
    /**
     * Passed to the final submit task and rolled back when a chained processor fails.
     */
    public PaymentFloor payContext;
    public LoadingListener loadingListener;
    public PaymentEventHandler paymentSubmitter;
    public ProcessorManager dispatcher;
    public PaymentEnvironment host;

    public SubmitPaymentTaskWrapper(PaymentFloor payContext, LoadingListener loadingListener, PaymentEventHandler paymentSubmitter, ProcessorManager dispatcher, PaymentEnvironment host) {
        // No next node; later work is started through the dispatcher instead.
        super(null);
        this.loadingListener = loadingListener;
        this.payContext = payContext;
        this.paymentSubmitter = paymentSubmitter;
        this.dispatcher = dispatcher;
        this.host = host;
    }

    @Override
    public void execute() {
        // When the dispatcher rejects the event, the BIN fetch is skipped and submission goes
        // ahead directly.
        if(!dispatcher.canDispatch(getEvent())) {
            dispatchSelectedItems();
            handleSuccess();
            return;
        }
        // 不管是否成功，继续分发剩下的Selected事件
        Object object = getEvent().getParams().get("addCardComponent");
        Object object2 = getEvent().getParams().get("addCardNumberData");
        // Both params must be present with these exact types. If either is missing, for example
        // addCardNumberData is absent and reads as null, the fetch is skipped.
        if(!(object instanceof IDMComponent) || !(object2 instanceof CardBinInfoData)) {
            dispatchSelectedItems();
            handleSuccess();
            return;
        }

        IDMComponent fields = (IDMComponent) object;
        CardBinInfoData cardData = (CardBinInfoData) object2;

        if(loadingListener != null) {
            // The same listener is handed to the fetch processor, which ends the loading indicator
            // when it finishes.
            loadingListener.onStartGlobalLoading();
        }
        // 先获取CardBin数据，然后继续处理剩下的所有Selected事件。
        FetchCardBinInfoProcessor fetchCardBinInfoProcessor = new FetchCardBinInfoProcessor(loadingListener, host.getContext(), fields, cardData, dispatcher, null);
        // Both outcomes continue with submission, so a BIN lookup problem never blocks payment.
        fetchCardBinInfoProcessor.setCallback(new ProcessorCallback() {
            @Override
            public void onSuccess() {
                dispatchSelectedItems();
            }

            @Override
            public void onFailed() {
                dispatchSelectedItems();
            }
        });

        EventData.Builder builder = new EventData.Builder();
        builder.withEventId(System.currentTimeMillis());
        builder.withEventType("card_bin_fetch_success");
        EventData next = builder.build();

        // The fetch runs under its own event whose id is the current time in milliseconds.
        dispatcher.dispatch(fetchCardBinInfoProcessor, next);
        // Reported right away, while the fetch may still be running.
        handleSuccess();
    }

    public final void dispatchSelectedItems() {
        // 按顺序获取到各数据后就可以开始真正提交支付流程了
        SubmitSelectedItemTask selectedItemProcessor = new SubmitSelectedItemTask(payContext, paymentSubmitter);
        selectedItemProcessor.setCallback(rollBackCallback);

        // 真正调用支付之前，先将选中的卡信息缓存起来。
        CacheCardTokenProcessor cacheProcessor = new CacheCardTokenProcessor(loadingListener, host.getContext(), dispatcher, selectedItemProcessor);
        cacheProcessor.setCallback(rollBackCallback);

        // 收集提交支付所需的各参数
        CollectDataProcessor dataProcessor = new CollectDataProcessor(dispatcher, cacheProcessor);
        dataProcessor.setCallback(rollBackCallback);

        // 检查各item选中状态
        SelectedItemValidProcessor selectedItemValidProcessor = new SelectedItemValidProcessor(host, dispatcher, dataProcessor);
        EventData.Builder builder = new EventData.Builder();
        builder.withEventId(System.currentTimeMillis());
        builder.withEventType("selected_dispatch_done");
        EventData next = builder.build();
        // Only the head is dispatched; each processor hands on to the one it was built with.
        dispatcher.dispatch(selectedItemValidProcessor, next);
    }

    @Override
    public String getName() {
        return "SubmitPaymentTaskWrapperProcessor";
    }


    /**
     * Success needs no action. Failure undoes the floor's changes through rollBack.
     */
    public ProcessorCallback rollBackCallback = new ProcessorCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailed() {
            payContext.rollBack();
        }
    };
}
