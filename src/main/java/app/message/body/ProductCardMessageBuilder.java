/*
 * Builds a product card message by storing the title, prices, discount, image, item, SKU and
 * action link as strings in templateFields. build serialises them into templateData and sets the
 * type values returned below. Setters may be called in any order and return the builder so calls
 * can be chained.
 */
package app.message.body;

/**
 * 构建商品卡片消息
 *
 */
public class ProductCardMessageBuilder extends MessageBodyBuilder<ProductCardMessageBuilder> {

    @Override
    public int getMessageDataType() {
        return 10006;
    }

    @Override
    public int getCardType() {
        return 10003;
    }

    /**
     * 设置商品卡片标题
     * @param title
     * @return
     */
    public ProductCardMessageBuilder setTitle(String title) {
        templateFields.put("title", title);
        return this;
    }

    /**
     * 设置商品当前价格
     * @param price
     * @return
     */
    public ProductCardMessageBuilder setPrice(String price) {
        // Prices stay exactly as the caller's strings: nothing here parses or formats them, so the
        // text given is the text stored.
        templateFields.put("price", price);
        return this;
    }

    /**
     * 设置商品原来的价格
     * @param oldPrice
     * @return
     */
    public ProductCardMessageBuilder setOldPrice(String oldPrice) {
        templateFields.put("oldPrice", oldPrice);
        return this;
    }

    /**
     * 设置折扣的内容
     * @param discount
     * @return
     */
    public ProductCardMessageBuilder setDiscount(String discount) {
        templateFields.put("discount", discount);
        return this;
    }

    /**
     * 设置商品图片URL
     * @param iconUrl
     * @return
     */
    public ProductCardMessageBuilder setIconUrl(String iconUrl) {
        templateFields.put("iconUrl", iconUrl);
        return this;
    }

    /**
     *设置商品ID
     * @param itemId
     * @return
     */
    public ProductCardMessageBuilder setItemId(String itemId) {
        templateFields.put("itemId", itemId);
        return this;
    }

    /**
     * 设置SKUID
     * @param skuId
     * @return
     */
    public ProductCardMessageBuilder setSkuId(String skuId) {
        // Stored only under "skuId"; nothing here checks it against the itemId.
        templateFields.put("skuId", skuId);
        return this;
    }

    /**
     * 设置跳转URL
     * @param actionUrl
     * @return
     */
    public ProductCardMessageBuilder setActionUrl(String actionUrl) {
        templateFields.put("actionUrl", actionUrl);
        return this;
    }
}
