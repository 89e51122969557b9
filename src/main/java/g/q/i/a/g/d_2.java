package g.q.i.a.g;

/**
 * Class-load marker: the message library's classes call it from their static initialisers with
 * a number of their own. It records nothing.
 */
public class d_2 {
    public static void a(int marker) {
    }
}
