/*
 * Holds the rows of one address's details, where each Item pairs a label with its value, both kept
 * exactly as given and read back through the getters.
 */
package com.taobao.global.seller.settings.baseinf.address.model;

/**
 * One address's details as label/value rows (built by SellerSettingService.buildAddressDetails).
 */
public class SellerBaseInfAddressDetailResponse {

    public static class Item {
        public String label;
        public String value;

        public Item(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
