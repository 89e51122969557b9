/*
 * Wraps two user profile API calls, one fetching the current user and one updating profile fields.
 * Both report to the listener given at construction and attach this object as the request context.
 */
package app.address.request;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class UserRequest {
    public IRemoteBaseListener listener;

    public UserRequest(IRemoteBaseListener listener) {
        this.listener = listener;
    }

    /**
     * cacheType goes straight to startRequest as its first argument, where the other requests pass
     * 0.
     */
    public void getUser(int cacheType) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.global.user.manage.sdk.getUser");
        request.setVersion("1.0");
        // No data parameters are set; the request carries only its API name, version and the ecode
        // flag.
        request.setNeedEcode(true);

        MtopBusiness.build(request)
                .registerListener(listener)
                .reqContext(this)
                .startRequest(cacheType,  null);
    }


    /**
     * All four values are put into the request together, and the data string is built from them
     * before the call starts.
     */
    public void updateUserProfile(String name, String gender, String birthday, String avatar) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.global.user.manage.sdk.updateUserProfile");
        request.setVersion("1.0");
        request.dataParams = new HashMap<>();
        request.dataParams.put("name", name);
        request.dataParams.put("gender", gender);
        request.dataParams.put("birthday", birthday);
        request.dataParams.put("avatar", avatar);
        request.setNeedEcode(true);
        request.setData(ReflectUtil.convertMapToDataStr(request.dataParams));

        MtopBusiness.build(request)
                .registerListener(listener)
                .reqContext(this)
                .startRequest(0,  null);
    }
}
