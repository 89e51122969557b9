/*
 * Unit of work handed to SingleTask; each launcher task's start() calls one initializer.
 */
package app.startup2;

public interface Action {
    void start();
}
