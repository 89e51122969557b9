// Stand-in for the image SDK's scheduled work item (shrunk name): a Runnable.
package g.r.v.e;

public abstract class g_2 implements Runnable {
}
