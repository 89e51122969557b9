// Stand-in for the image SDK's network error classifier interface (shrunk names): which errors are
// timeouts, certificate, url or host faults, and the extra-statistics key names.
package g.r.t.h.g;

public interface c_2 {
    String a();

    boolean b(Throwable throwable);

    String c();

    String d();

    String e();

    String f();

    boolean g(Throwable throwable);

    String h();

    boolean i(Throwable throwable);

    boolean j(Throwable throwable);

    String k();

    boolean l(Throwable throwable);

    boolean m(Throwable throwable);

    boolean n(Throwable throwable);
}
