/*
 * Creates four RingBuffer objects of one capacity in its constructor and exposes them as public
 * fields; it adds no other logic.
 */
package app.db;

/**
 * Holds four RingBuffer instances of the same capacity.
 */
public class QuadCache {
    public RingBuffer bufferOne;
    public RingBuffer bufferTwo;
    public RingBuffer bufferThree;
    public RingBuffer bufferFour;

    public QuadCache(int capacity) {
        this.bufferOne = new RingBuffer(capacity);
        this.bufferTwo = new RingBuffer(capacity);
        this.bufferThree = new RingBuffer(capacity);
        this.bufferFour = new RingBuffer(capacity);
    }
}
