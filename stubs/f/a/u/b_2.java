// Stand-in for the maker's network SDK's interceptor chain, reached only under the shrunk name f.a.u.b_2:
// a() the request, callback() the caller's callback, b(request, callback) passes the request on.
package f.a.u;

import java.util.concurrent.Future;

import e.a.b0.c_2;

public interface b_2 {
    c_2 a();

    Object callback();

    Future<?> b(c_2 request, Object callback);
}
