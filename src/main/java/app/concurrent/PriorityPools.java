/*
 * Lazily creates one shared default priority pool through a holder class on the first getDefault
 * call.
 */
package app.concurrent;

public class PriorityPools {

    public static class DefaultPoolHolder {
        public final static PriorityTaskPool INSTANCE = new PriorityTaskPool();
    }

    public static PriorityTaskPool getDefault() {
        return DefaultPoolHolder.INSTANCE;
    }

}
