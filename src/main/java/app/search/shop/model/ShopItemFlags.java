/*
 * Mutable holder pairing a visibility flag with a count.
 */
package app.search.shop.model;

public class ShopItemFlags {
  public boolean visible;
  public int count;
}
