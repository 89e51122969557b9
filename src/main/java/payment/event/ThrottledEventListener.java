/*
 * Throttles rapid repeats of an EventCallback: it records the event's context, model and
 * component, refreshes the component and passes the event to the subclass's process.
 */
package payment.event;

import android.content.Context;

import com.taobao.android.ultron.common.model.IDMComponent;

import payment.core.PaymentEnvironment;
import payment.core.floor.EngineFloorSource;
import payment.core.floor.FloorSource;

/**
 * 防抖事件的监听器 -> 监听快速的点击，如果快速的点击中，只需要响应第一次的点击事件，后续点击不在响应
 */
public abstract class ThrottledEventListener<T extends EventHandler> implements EventCallback {

    /**
     * 是否已经响应过事件
     */
    public boolean throttled = false;

    /**
     * 再次响应的失效时间
     */
    public int intervalMs = 200;

    /**
     * 上次响应事件的时间
     */
    public long lastHandledAt = 0;

    /**
     * context
     */
    public Context context;

    /**
     * 当前的模型
     */
    public PaymentEnvironment model;

    /**
     * 当前的组件
     */
    public IDMComponent component;

    public T handler;

    public ThrottledEventListener(T handler) {
        this.handler = handler;
    }

    @Override
    public final void handle(EventContext params) {
        long handledAt = System.currentTimeMillis();
        // 快速操作时，只响应第一次
        if (handledAt - lastHandledAt < intervalMs && throttled) return;
        // Once a call has reached process, later calls within intervalMs of the last call that
        // passed this check are dropped without updating lastHandledAt. With 200 ms and a call at
        // 1000, a call at 1150 is dropped and one at 1250 runs.
        this.lastHandledAt = handledAt;
        // The timestamp is already taken when a null params, Context or model causes an early
        // return, but throttled stays unset until process runs.
        if (params == null) return;

        this.context = params.getContext();
        this.model = params.getModel();

        if (this.context == null || this.model == null) return;
        FloorSource floorSource = this.model.getFloorStore().getFloorSource();
        if (floorSource instanceof EngineFloorSource) {
            ((EngineFloorSource) floorSource).getEngine();
        }


        this.component = params.getComponent();
        if (this.component != null) {
            // 刷新组件
            this.component.updateModifiedCount();
        }

        // throttled is never reset, so the window applies to every call after the first processed
        // one.
        this.throttled = true;
        this.process(params);
    }

    public abstract void process(EventContext param);


}
