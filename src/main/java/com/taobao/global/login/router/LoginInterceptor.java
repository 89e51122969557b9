/*
 * Router interceptor that gates navigation on login. A route needs login when its URI query or its
 * extras carry needLogin=true. Such routes continue only after LoginManager.requireLogin succeeds
 * and are interrupted on cancel or failure. All other routes pass straight through.
 */
package com.taobao.global.login.router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.taobao.global.login.LoginManager;

@Interceptor(name = "login", priority = 0)
public class LoginInterceptor implements IInterceptor {

  @Override
  public void process(Postcard postcard, final InterceptorCallback callback) {
    Uri uri = postcard.getUri();
    // getBooleanQueryParameter returns false only for an absent parameter or for "false" or "0".
    // For example, "?needLogin=1" requires login.
    boolean needLogin = (uri != null && uri
        .getBooleanQueryParameter("needLogin", false))
        || postcard.getExtras().getBoolean("needLogin", false);
    if (!needLogin) {
      callback.onContinue(postcard);
      return;
    }
    LoginManager.requireLogin(new LoginManager.LoginCallback() {
      @Override
      public void onSuccess() {
        callback.onContinue(postcard);
      }

      @Override
      public void onFailed() {
        // The interrupt carries a null exception.
        callback.onInterrupt(null);
      }
    });
  }

  @Override
  public void init(Context context) {

  }
}
