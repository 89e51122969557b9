/*
 * Generic interface for reading and replacing a single value.
 */
package util.holder;

public interface ValueHolder<T> {
    T get();

    void setValue(T value);
}
