// Stand-in for the maker's file-cache SDK's usage monitor, reached only under the shrunk name g.r.c.f_2
// (given to the cache manager on setup; reports nothing here).
package g.r.c;

public class f_2 {
}
