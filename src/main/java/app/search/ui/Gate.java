/*
 * Single-method check that reports whether something is open; each implementation decides what
 * open means.
 */
package app.search.ui;

public interface Gate {
  boolean isOpen();
}
