/*
 * Holds an object array fixed at construction and an int, next, starting at 0.
 */
package app.db;

/**
 * Fixed-capacity buffer of items.
 */
public class RingBuffer {
    public final Object[] items;
    public int next;

    public RingBuffer(int capacity) {
        this.items = new Object[capacity];
    }
}
