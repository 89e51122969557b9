package app.detail.databinding;

/**
 * Variable ids of the detail data-binding layouts, shared by the binding classes and the mapper.
 * 0 stands for "every property" in change notifications.
 */
public class BindingIds {
  public static final int _all = 0;
  public static final int clickHandler = 1;
  public static final int clickListener = 2;
  public static final int data = 3;
  public static final int dataItem = 4;
  public static final int detail = 5;
  public static final int imageUrl = 6;
  public static final int item = 7;
  public static final int itemModel = 8;
  public static final int label = 9;
  public static final int layoutConfig = 10;
  public static final int model = 11;
  public static final int priceInfo = 12;
  public static final int product = 13;
  public static final int sellerModel = 14;
  public static final int spacing = 15;
  public static final int text = 16;
  public static final int viewModel = 17;
}
