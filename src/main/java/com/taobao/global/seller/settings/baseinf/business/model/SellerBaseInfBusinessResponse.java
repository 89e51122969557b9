/*
 * Holds the parsed business-info response: a data object wrapping a list of models. Each model
 * carries a label, a raw value, a type and an optional list of alternatives that pair a stored
 * value with display text. getElementValue turns the raw value into display text through that
 * list, and isShow reports from the type whether a model counts as displayable.
 */
package com.taobao.global.seller.settings.baseinf.business.model;

import android.text.TextUtils;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class SellerBaseInfBusinessResponse extends BaseOutDo {
    /**
     * getData below overrides the BaseOutDo accessor and returns this same field, so the public
     * field and the getter give the same object.
     */
    public SellerBaseInfBusinessData data;

    public void setData(SellerBaseInfBusinessData data) {
        this.data = data;
    }

    @Override
    public SellerBaseInfBusinessData getData() {
        return data;
    }

    public static class SellerBaseInfBusinessData {

        /**
         * Can be null when unset, and readers such as the business activity check for null before
         * iterating.
         */
        public List<SellerBaseInfBusinessModel> model;

        public List<SellerBaseInfBusinessModel> getModel() {
            return model;
        }

        public void setModel(List<SellerBaseInfBusinessModel> model) {
            this.model = model;
        }
    }

    public static class SellerBaseInfBusinessModelAlternative {
        public String text;
        public String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class SellerBaseInfBusinessModel {

        public String elementValue;
        public String label;
        public String type;
        public List<SellerBaseInfBusinessModelAlternative> alternativeList;

        public List<SellerBaseInfBusinessModelAlternative> getAlternativeList() {
            return alternativeList;
        }

        /**
         * Returns the text of the first alternative whose non-empty value equals elementValue. For
         * example, elementValue "2" with alternatives {"1","A"} and {"2","B"} gives "B". When the
         * matching text is empty, or nothing matches, the raw elementValue comes back, and a null
         * elementValue never matches so it returns null.
         */
        public String getElementValue() {
            if (getAlternativeList() != null && getAlternativeList().size() > 0) {
                for (SellerBaseInfBusinessModelAlternative model : getAlternativeList()) {
                    if (model != null && !TextUtils.isEmpty(model.getValue()) && model.getValue().equals(this.elementValue)) {
                        return TextUtils.isEmpty(model.getText()) ? this.elementValue : model.getText();
                    }
                }
            }
            return elementValue;
        }

        public String getLabel() {
            return label;
        }

        /**
         * True only for a non-empty type other than "file", so "text" gives true while null, ""
         * and "file" give false.
         */
        public boolean isShow() {
            return (!TextUtils.isEmpty(type) && !TextUtils.equals(type, "file"));
        }

        public void setAlternativeList(List<SellerBaseInfBusinessModelAlternative> alternativeList) {
            this.alternativeList = alternativeList;
        }

        public void setElementValue(String elementValue) {
            this.elementValue = elementValue;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
