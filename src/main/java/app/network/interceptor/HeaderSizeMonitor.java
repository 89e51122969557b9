/*
 * On init, passes f.a.u.c_2.a a lambda that sums string lengths of GET requests on the computation
 * pool, logs at 6000 or 8000, and always forwards the request through chain.b.
 */
package app.network.interceptor;

import e.a.b0.c_2;

import f.a.u.b_2;

import app.threads.Threads;
import log.bridge.LogBridge;
import app.network.MtopPlugin;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * Mtop请求Header大小监控.
 */
public class HeaderSizeMonitor implements MtopPlugin {

    /**
     * Joins request.j().h() and the total with an underscore; a total of 6500 ends the key in
     * _6500.
     */
    public final String buildKey(c_2 request, long totalSize) {
        StringBuilder sb = new StringBuilder();
        sb.append(request.j().h());
        sb.append("_");
        sb.append(totalSize);
        return sb.toString();
    }

    @Override
    public void init() {
        f.a.u.c_2.a((b_2 chain) -> {
            c_2 request = chain.a();
            if (MethodEnum.GET.getMethod().equals(request.k())) {
                Threads.computationPool().execute(() -> {
                    // Counts characters with String.length, not bytes: the length of q() plus each
                    // key and value in g().
                    long totalSize = request.q().length();
                    for (Map.Entry<String, String> entry : request.g().entrySet()) {
                        totalSize += entry.getKey().length() + entry.getValue().length();
                    }
                    // Checked from the top, so a total of 9000 logs only the 8k event; below 6000
                    // nothing is logged.
                    if (totalSize >= 8000L) {
                        LogBridge.logEventDetailed("tmg_mtop", "mtop_header_overflow_8k", null, null, buildKey(request, totalSize));
                    } else if (totalSize >= 6000L) {
                        LogBridge.logEventDetailed("tmg_mtop", "mtop_header_overflow_6k", null, null, buildKey(request, totalSize));
                    }
                });
            }

            return chain.b(request, chain.callback());
        });
    }
}
