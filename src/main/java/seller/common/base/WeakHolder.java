/*
 * Holds a value only through a WeakReference, so getValue returns null before any setValue, after
 * clear, or once the referent is collected; each setValue replaces the previous reference.
 */
package seller.common.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 持有对象的弱引用
 */
public class WeakHolder<V> {

    public Reference<V> ref;

    public void setValue(V value) {
        ref = new WeakReference<>(value);
    }

    public V getValue() {
        if (ref == null) {
            return null;
        }
        return ref.get();
    }

    public void clear() {
        if (ref != null) {
            ref.clear();
            ref = null;
        }
    }
}
