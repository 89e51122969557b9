/*
 * Asks the user address API for the sub-address list of one address on one site. The response goes
 * to the listener passed with that call.
 */
package app.address.request;

import android.content.Context;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class SubAddressListRequest {

    public void requestSubAddressList(Context context, IRemoteBaseListener listener, String siteId, String addressId) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.global.user.address.getSubAddressList");
        request.setVersion("1.0");
        request.dataParams = new HashMap<>();
        request.dataParams.put("siteId", siteId);
        request.dataParams.put("addressId", addressId);
        // Both ids go into one data string built from the map as it stands at this call.
        request.setData(ReflectUtil.convertMapToDataStr(request.dataParams));

        // No listener is stored, so each call can pass a different one; this object is attached as
        // the request context.
        MtopBusiness.build(request)
                .registerListener(listener)
                .reqContext(this)
                .startRequest(0,  null);
    }
}
