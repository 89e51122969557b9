/*
 * A serializable holder for one voucher's display data: button texts and styles, background
 * values, discount texts, a status with its icon URL, image-and-text tags, a timeline and ids.
 * Every scalar field is a String, including the tag width and height, so any parsing into numbers,
 * colours or dates happens outside this class. The nested ExtBean and TagsBean types are also
 * Serializable, which lets the whole object graph be serialized together. The getters and setters
 * only read and write the public fields, so callers can use either route with the same result.
 */
package com.alibaba.global.message.ui.card.voucher;

import java.io.Serializable;
import java.util.List;

public class VoucherModel implements Serializable {

    public ExtBean ext;

    /**
     * This class declares no fields, so an ExtBean object carries no readable data of its own.
     */
    public static class ExtBean implements Serializable{
    }

    public String buttonStyle;
    public String buttonText;
    public String channelDesc;
    public String detailUrl;
    /**
     * Holds several discount lines rather than one string; null and empty are both possible, as
     * nothing here sets a default.
     */
    public List<String> discountText;
    public String discountType;
    public String leftBg;
    public String nextButtonStyle;
    public String nextButtonText;
    public String rightBg;
    public String sellerId;
    public String spreadId;
    public String status;
    public String statusIconUrl;
    /**
     * Null until set; the model never creates the list itself.
     */
    public List<TagsBean> tags;
    public String timeline;
    public String useText;
    public String voucherId;

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public String getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(String buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getChannelDesc() {
        return channelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * model.
     */
    public List<String> getDiscountText() {
        return discountText;
    }

    public void setDiscountText(List<String> discountText) {
        this.discountText = discountText;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getLeftBg() {
        return leftBg;
    }

    public void setLeftBg(String leftBg) {
        this.leftBg = leftBg;
    }

    public String getNextButtonStyle() {
        return nextButtonStyle;
    }

    public void setNextButtonStyle(String nextButtonStyle) {
        this.nextButtonStyle = nextButtonStyle;
    }

    public String getNextButtonText() {
        return nextButtonText;
    }

    public void setNextButtonText(String nextButtonText) {
        this.nextButtonText = nextButtonText;
    }

    public String getRightBg() {
        return rightBg;
    }

    public void setRightBg(String rightBg) {
        this.rightBg = rightBg;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSpreadId() {
        return spreadId;
    }

    public void setSpreadId(String spreadId) {
        this.spreadId = spreadId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusIconUrl() {
        return statusIconUrl;
    }

    public void setStatusIconUrl(String statusIconUrl) {
        this.statusIconUrl = statusIconUrl;
    }

    /**
     * Like getDiscountText, this hands back the same list instance that the field holds.
     */
    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public String getUseText() {
        return useText;
    }

    public void setUseText(String useText) {
        this.useText = useText;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    /**
     * One tag entry: an image reference and a text, with width and height kept as strings.
     */
    public static class TagsBean implements Serializable{
        public String image;
        public String text;
        /**
         * Width and height are strings, so a reader has to parse them before using them as sizes.
         */
        public String width;
        public String height;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
