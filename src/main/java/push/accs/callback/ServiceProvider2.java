package push.accs.callback;

import com.taobao.accs.base.TaoBaseService;

/**
 * Defines a class to provide ACCS service
 */
public interface ServiceProvider2 {
    /**
     * Empty ids are skipped at registration.
     */
    String getId();

    /**
     * Null falls back to TaobaoPushService.
     */
    Class<? extends TaoBaseService> getServiceClass();
}
