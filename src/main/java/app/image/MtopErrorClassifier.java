/*
 * Implements c_2 by mapping Mtop exception types to predicates and supplying fixed key strings.
 * Each boolean method is a single instanceof test on its Throwable, so a null argument yields
 * false. Each String method returns a constant key that starts with mtop_extra_.
 * ImageLibraryInitializer hands an instance to g.r.t.h.b_2.b.
 */
package app.image;

import com.taobao.phenix.compat.mtop.MtopCertificateException;
import com.taobao.phenix.compat.mtop.MtopConnectTimeoutException;
import com.taobao.phenix.compat.mtop.MtopIndifferentException;
import com.taobao.phenix.compat.mtop.MtopInvalidHostException;
import com.taobao.phenix.compat.mtop.MtopInvalidUrlException;
import com.taobao.phenix.compat.mtop.MtopReadTimeoutException;

import g.r.t.h.g.c_2;

public class MtopErrorClassifier implements c_2 {
    @Override
    public boolean b(Throwable throwable) {
        // Narrower than g: the throwable must be a MtopIndifferentException whose extra code is
        // -200. Any other code fails here but still passes g.
        return throwable instanceof MtopIndifferentException && ((MtopIndifferentException) throwable).getExtraCode() == -200;
    }

    @Override
    public boolean g(Throwable throwable) {
        // Matches every MtopIndifferentException whatever its extra code, so g is true whenever b
        // is true.
        return throwable instanceof MtopIndifferentException;
    }

    @Override
    public boolean i(Throwable throwable) {
        return throwable instanceof MtopConnectTimeoutException;
    }

    @Override
    public boolean j(Throwable throwable) {
        return throwable instanceof MtopReadTimeoutException;
    }

    @Override
    public boolean l(Throwable throwable) {
        return throwable instanceof MtopCertificateException;
    }

    @Override
    public boolean m(Throwable throwable) {
        return throwable instanceof MtopInvalidUrlException;
    }

    @Override
    public boolean n(Throwable throwable) {
        return throwable instanceof MtopInvalidHostException;
    }

    @Override
    public String a() {
        return "mtop_extra_hit_cdn_cache";
    }

    @Override
    public String c() {
        return "mtop_extra_send_before";
    }

    @Override
    public String d() {
        return "mtop_extra_response_code";
    }

    @Override
    public String e() {
        return "mtop_extra_first_data";
    }

    @Override
    public String f() {
        return "mtop_extra_server_rt";
    }

    @Override
    public String h() {
        return "mtop_extra_connect_type";
    }

    @Override
    public String k() {
        return "mtop_extra_ip_port";
    }
}
