package payment.event;

/**
 * 事件响应接口
 */
public interface EventHandler {

    /**
     * 处理函数
     *
     * @param event 事件
     */
    void onHandleEvent(EventContext event);
}
