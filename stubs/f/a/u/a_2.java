// Stand-in for the maker's network SDK's request interceptor, reached only under the shrunk name f.a.u.a_2:
// a(chain) sees a request on its way out and passes it on through the chain.
package f.a.u;

import java.util.concurrent.Future;

public interface a_2 {
    Future<?> a(b_2 chain);
}
