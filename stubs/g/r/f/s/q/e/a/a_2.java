// Stand-in for the muise runtime's storage adapter, reached only under the shrunk name g.r.f.s.q.e.a.a_2:
// c(listener) the number of items, a(listener) all keys, e(key) an item, f(key) removes one, b(key, value)
// sets one, d(key, value) sets one that persists, close(); a_3 hears the answer.
package g.r.f.s.q.e.a;

public interface a_2 {
    void c(a_3 listener);

    void a(a_3 listener);

    void e(String key, a_3 listener);

    void f(String key, a_3 listener);

    void b(String key, String value, a_3 listener);

    void d(String key, String value, a_3 listener);

    void close();

    /** Hears a storage answer. */
    interface a_3 {
    }
}
