/*
 * Sends one address id to the user address delete API. The outcome goes to the listener given at
 * construction.
 */
package app.address.request;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class DeleteAddressRequest {
    public IRemoteBaseListener listener;

    public DeleteAddressRequest(IRemoteBaseListener listener) {
        this.listener = listener;
    }

    public void deleteAddress(String addressId) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.global.user.address.delete");
        request.setVersion("1.0");
        request.dataParams = new HashMap<>();
        // The id is the only parameter and is placed in the data string built on the next lines.
        request.dataParams.put("addressId", addressId);
        request.setNeedEcode(true);
        request.setData(ReflectUtil.convertMapToDataStr(request.dataParams));

        // This object is attached as the request context.
        MtopBusiness.build(request)
                .registerListener(listener)
                .reqContext(this)
                .startRequest(0,  null);
    }
}
