/*
 * Holds the seller's message work-time settings returned by the MTOP worktime query. The response
 * wraps a data object, and that wraps a model of weekday and weekend time windows, each with a
 * string enable flag. The presenter casts getData() to the data type and hands its model to the
 * view. Callers can clone a model with copy, and compare two models with isSwitchChange to see
 * whether any flag or enabled window differs. A flag reads as enabled only when it equals exactly
 * "true".
 */
package com.taobao.global.seller.settings.message.time.model;

import app.share.util.StringUtils2;

import mtopsdk.mtop.domain.BaseOutDo;

public class SellerMessageTimeResponse extends BaseOutDo {
    public SellerMessageTimeData data;

    /**
     * Narrows the return type so callers get the data wrapper directly. It is null when the
     * response carried no data, and the presenter checks for that before casting.
     */
    @Override
    public SellerMessageTimeData getData() {
        return this.data;
    }

    public static class SellerMessageTimeData {

        public SellerMessageTimeModel model;

        public SellerMessageTimeModel getModel() {
            return model;
        }

        public void setModel(SellerMessageTimeModel model) {
            this.model = model;
        }
    }

    public static class SellerMessageTimeModel {
        /**
         * These defaults mean a model built without server data reads as both windows disabled,
         * each spanning 00:00 to 00:00.
         */
        public String isWeekdayEnable = "false";//工作日 启用、禁用
        public String isWeekendEnable = "false";//周末 启用、禁用

        public String weekdayEnd = "00:00";//工作日 结束时间
        public String weekdayStart = "00:00";//工作日 开始时间

        public String weekendEnd = "00:00";//周末 结束时间
        public String weekendStart = "00:00";//周末 开始时间

        public long sellerId;

        /**
         * Copies every field from model, which must not be null. The flags pass through the
         * boolean readers, so they are normalised: a source flag of "TRUE" or null becomes
         * "false".
         */
        public void copy(SellerMessageTimeModel model) {
            setWeekendEnd(model.getWeekendEnd());
            setWeekendStart(model.getWeekendStart());
            setWeekdayEnd(model.getWeekdayEnd());
            setWeekdayStart(model.getWeekdayStart());
            setIsWeekdayEnable(String.valueOf(model.isWeekdayEnable()));
            setIsWeekendEnable(String.valueOf(model.isWeekendEnable()));
            setSellerId(model.getSellerId());
        }

        /**
         * Compares this model against source. The weekend check runs only if the weekday check
         * found no change.
         */
        public boolean isSwitchChange(SellerMessageTimeModel source) {
            return isWeekdayChange(source) || isWeekendChange(source);
        }

        private boolean isWeekdayChange(SellerMessageTimeModel source) {
            if (isWeekdayEnable() != source.isWeekdayEnable()) {
                return true;
            }
            // This is reached only when both flags agree, so the right-hand operand is always
            // false and the times are compared only when the window is enabled. For example, two
            // disabled models with starts "09:00" and "10:00" count as unchanged.
            if (isWeekdayEnable() || !isWeekdayEnable() != !source.isWeekdayEnable()) {
                return !StringUtils2.isEqual(getWeekdayStart(), source.getWeekdayStart()) || !StringUtils2.isEqual(getWeekdayEnd(), source.getWeekdayEnd());
            }
            return false;
        }

        private boolean isWeekendChange(SellerMessageTimeModel source) {
            if (isWeekendEnable() != source.isWeekendEnable()) {
                return true;
            }
            if (isWeekendEnable() || !isWeekendEnable() != !source.isWeekendEnable()) {
                return !StringUtils2.isEqual(getWeekendStart(), source.getWeekendStart()) || !StringUtils2.isEqual(getWeekendEnd(), source.getWeekendEnd());
            }
            return false;
        }

        public boolean isWeekdayEnable() {
            return "true".equals(this.isWeekdayEnable);
        }

        public boolean isWeekendEnable() {
            return "true".equals(this.isWeekendEnable);
        }

        public String getWeekdayEnd() {
            return weekdayEnd;
        }

        public String getWeekdayStart() {
            return weekdayStart;
        }

        public String getWeekendEnd() {
            return weekendEnd;
        }

        public String getWeekendStart() {
            return weekendStart;
        }

        public void setIsWeekdayEnable(String isWeekdayEnable) {
            this.isWeekdayEnable = isWeekdayEnable;
        }


        public void setIsWeekendEnable(String isWeekendEnable) {
            this.isWeekendEnable = isWeekendEnable;
        }

        public void setWeekendEnd(String weekendEnd) {
            this.weekendEnd = weekendEnd;
        }

        public void setWeekendStart(String weekendStart) {
            this.weekendStart = weekendStart;
        }

        public void setWeekdayEnd(String weekdayEnd) {
            this.weekdayEnd = weekdayEnd;
        }

        public void setWeekdayStart(String weekdayStart) {
            this.weekdayStart = weekdayStart;
        }

        public long getSellerId() {
            return sellerId;
        }

        public void setSellerId(long sellerId) {
            this.sellerId = sellerId;
        }
    }

}
