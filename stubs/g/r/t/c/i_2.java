// Stand-in for the image SDK's scheduler settings (shrunk names): the thread scheduler (a() gives it
// back) and the core, high- and low-priority, io thread counts and the connect timeout; it keeps them.
package g.r.t.c;

import g.r.v.e.j_2;

public class i_2 {
    public j_2 scheduler;
    public int coreThreads;
    public int highPriorityThreads;
    public int lowPriorityThreads;
    public int ioThreads;
    public int connectTimeoutMs;

    public j_2 a() {
        return scheduler;
    }

    public i_2 b(j_2 scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public i_2 g(int count) {
        this.coreThreads = count;
        return this;
    }

    public i_2 d(int count) {
        this.highPriorityThreads = count;
        return this;
    }

    public i_2 e(int count) {
        this.lowPriorityThreads = count;
        return this;
    }

    public i_2 f(int count) {
        this.ioThreads = count;
        return this;
    }

    public i_2 h(int timeoutMs) {
        this.connectTimeoutMs = timeoutMs;
        return this;
    }
}
