package app.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Handles a route that no table knows (through RouterDegradeService). True means it took the
 * route over, so the later ones are not asked.
 */
public interface RouteInterceptor {

    void init(Context context);

    boolean intercept(Context context, Postcard postcard);
}
