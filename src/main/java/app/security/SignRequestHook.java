package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import app.network.RequestHook;
import app.platform.PlatformInfo;
import app.log.Logger;

import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.network.domain.Request;

/**
 * The security SDK's gateway hook: a request without the device token header (x-umt) sets the
 * token of the security SDK's umid component as a global gateway header, so the requests that
 * follow carry it. No token yet leaves the headers as they are.
 */
public class SignRequestHook implements RequestHook {
    @Override
    public void onRequest(Request request) {
        if (!TextUtils.isEmpty(request.getHeader("x-umt"))) {
            return;
        }
        try {
            Context context = PlatformInfo.getContext();
            IUMIDComponent umid = SecurityGuardManager.getInstance(context).getUMIDComp();
            String token = umid == null ? null : umid.getSecurityToken(0);
            if (!TextUtils.isEmpty(token)) {
                MtopSetting.setParam("INNER", "HEADER", "x-umt", token);
            }
        } catch (Throwable e) {
            Logger.logException("Security", "SignRequestHook", "Failed to read the device token", e);
        }
    }
}
