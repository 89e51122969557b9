// Stand-in for the muise runtime's adapter registry, reached only under the shrunk name g.r.f.s.d_2:
// f() the registry, g() the storage adapter the host app gives pages (this app gives none).
package g.r.f.s;

import g.r.f.s.q.e.a.a_2;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private a_2 storageAdapter;

    private d_2() {
    }

    public static d_2 f() {
        return INSTANCE;
    }

    public a_2 g() {
        return storageAdapter;
    }
}
