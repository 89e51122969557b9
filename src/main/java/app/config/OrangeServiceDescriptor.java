/*
 * Describes a push service entry that pairs the id "orange" with OrangeAccsService as a
 * ServiceProvider2.
 */
package app.config;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.orange.accssupport.OrangeAccsService;

import push.accs.callback.ServiceProvider2;

public class OrangeServiceDescriptor implements ServiceProvider2 {
    @Override
    public String getId() {
        return "orange";
    }

    @Override
    public Class<? extends TaoBaseService> getServiceClass() {
        return OrangeAccsService.class;
    }
}
