// Stand-in for the dynamic-template SDK's name hash: the numeric key under which a widget or an
// attribute name is registered. Any stable 64-bit hash serves the stand-in engine.
package app.layout.expression.hash;

public final class NameHash {

    private NameHash() {
    }

    public static long hash(String name) {
        long h = 1125899906842597L;
        for (int i = 0; i < name.length(); i++) {
            h = 31 * h + name.charAt(i);
        }
        return h;
    }
}
