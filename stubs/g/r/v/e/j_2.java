// Stand-in for the image SDK's thread scheduler interface (shrunk names): a(task) runs a work
// item, b() tells whether the caller must wait, f() the queued count, getStatus() a summary.
package g.r.v.e;

public interface j_2 {
    void a(g_2 task);

    boolean b();

    int f();

    String getStatus();
}
