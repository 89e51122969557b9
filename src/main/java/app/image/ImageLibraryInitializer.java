/*
 * Brings up the image loading stack in a fixed order. ImageLoader gets the context and the g.r.t.h
 * helpers get the application. The configurator from ImageLoader.instance().g() then receives a
 * PhenixThreadScheduler and the thread and timeout values from ImageConfig, before j() is called.
 * Next, MtopErrorClassifier and the request and cache limits go to g.r.t.h.b_2.b. An anonymous b_2
 * backed by Orange config and network speed is registered with g.r.a0.a.c_2. Finally, the
 * host/path URL strategy and the excluded domain paths are installed when configured.
 */
package app.image;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import anet.channel.monitor.NetworkSpeed;

import anetwork.channel.monitor.Monitor;

import com.taobao.orange.OrangeConfig;
import com.taobao.tao.util.TaobaoImageUrlStrategy;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.platform.PlatformInfo;

public class ImageLibraryInitializer {
    public static void initialize(Context context, ImageConfig config) {
        app.image.loader.ImageLoader.instance().E(context);
        final Application application = PlatformInfo.getApplication();
        g.r.t.h.c_2.a(application);
        g.r.t.h.a_2.a();

        g.r.t.c.i_2 configurator = app.image.loader.ImageLoader.instance().g();
        configurator.b(new PhenixThreadScheduler());
        configurator.g(config.coreThreadCount);
        configurator.d(config.highPriorityThreads);
        configurator.e(config.lowPriorityThreads);
        configurator.f(config.ioThreads);
        configurator.h(config.connectTimeoutMs);
        app.image.loader.ImageLoader.instance().j();

        g.r.s.b_2.o(app.image.loader.ImageLoader.instance().k().a());
        g.r.s.b_2.l(application);

        g.r.t.h.b_2.b(application, new MtopErrorClassifier(), config.maxRequestsPerHost, config.maxCacheBytes);

        g.r.t.h.c_2.b();

        // Computed once and captured as final, so b() keeps returning this startup value even if
        // either flag changes later.
        final boolean featuresEnabled = g.r.s.b_2.a(g.r.s.h.a_2.b) && g.r.s.b_2.a(g.r.s.h.a_2.c);

        g.r.a0.a.c_2.e(application, new g.r.a0.a.b_2() {
            @Override
            public String a(String section, String key, String defaultValue) {
                return OrangeConfig.getInstance().getConfig(section, key, defaultValue);
            }

            @Override
            public boolean b() {
                return featuresEnabled;
            }

            @Override
            public boolean c() {
                NetworkSpeed speed = Monitor.getNetSpeed();
                // True only for NetworkSpeed.Slow; any other speed, including null, gives false.
                return speed == NetworkSpeed.Slow;
            }
        });
        g.r.a0.a.c_2.c().f();

        // Both host and prefix must be non-empty; otherwise hook is skipped and the current
        // strategy stays.
        if (!TextUtils.isEmpty(config.imageHost) && !TextUtils.isEmpty(config.imagePathPrefix)) {
            HostPathImageUrlStrategy.hook(config.imageHost, config.imagePathPrefix);
        }
        // A null array leaves the excluded paths untouched, while an empty array is still passed
        // on.
        if (config.excludeDomainPaths != null) {
            TaobaoImageUrlStrategy.getInstance().setExcludeDomainPath(config.excludeDomainPaths);
        }
        TUrlImageView.registerActivityCallback(application);
    }
}
