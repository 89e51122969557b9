/*
 * Models a response body whose data holds a list of seller account entries, each a flat record of
 * numeric flags and text fields exposed both as public fields and through getters and setters.
 */
package com.taobao.global.seller.settings.account.model;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Extends the mtop BaseOutDo so getData can be overridden with the narrower SellerAccountData
 * return type.
 */
public class SellerAccountResponse extends BaseOutDo {

    /**
     * Public and read back unchanged by getData; it stays null when nothing assigns it, and
     * getData then returns null.
     */
    public SellerAccountData data;

    @Override
    public SellerAccountData getData() {
        return data;
    }

    public static class SellerAccountData {

        /**
         * getModel returns this list reference as stored, with no copy and no empty-list default
         * for null.
         */
        public List<SellerAccountModel> model;

        public List<SellerAccountModel> getModel() {
            return model;
        }

        public void setModel(List<SellerAccountModel> model) {
            this.model = model;
        }

    }



    /**
     * Each int field defaults to 0 and each String field to null when never set, so readers of an
     * unset entry see 0 rather than a missing value; the public fields and their accessors read
     * and write the same storage.
     */
    public static class SellerAccountModel {

        /**
         * The is- and needs- fields are held as int rather than boolean, so any int value is
         * stored as given; no accessor here restricts them to a range.
         */
        public int groupId;
        public int isEditableBySeller;
        public int isEnabled;
        public int isReadOnly;
        public int isMandatory;
        public String groupName;
        public int sellerType;
        public int needsQC;
        public int isEditable;
        public int isCustom;
        /**
         * label, type, props, name, elementValue and ext are stored as raw strings with no parsing
         * or validation in this class.
         */
        public String label;
        public String type;
        public String props;
        public String name;
        public String elementValue;
        public String ext;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getIsEditableBySeller() {
            return isEditableBySeller;
        }

        public void setIsEditableBySeller(int isEditableBySeller) {
            this.isEditableBySeller = isEditableBySeller;
        }

        public int getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }

        public int getIsReadOnly() {
            return isReadOnly;
        }

        public void setIsReadOnly(int isReadOnly) {
            this.isReadOnly = isReadOnly;
        }

        public int getIsMandatory() {
            return isMandatory;
        }

        public void setIsMandatory(int isMandatory) {
            this.isMandatory = isMandatory;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getSellerType() {
            return sellerType;
        }

        public void setSellerType(int sellerType) {
            this.sellerType = sellerType;
        }

        public int getNeedsQC() {
            return needsQC;
        }

        public void setNeedsQC(int needsQC) {
            this.needsQC = needsQC;
        }

        public int getIsEditable() {
            return isEditable;
        }

        public void setIsEditable(int isEditable) {
            this.isEditable = isEditable;
        }

        public int getIsCustom() {
            return isCustom;
        }

        public void setIsCustom(int isCustom) {
            this.isCustom = isCustom;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProps() {
            return props;
        }

        public void setProps(String props) {
            this.props = props;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getElementValue() {
            return elementValue;
        }

        public void setElementValue(String elementValue) {
            this.elementValue = elementValue;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }

}
