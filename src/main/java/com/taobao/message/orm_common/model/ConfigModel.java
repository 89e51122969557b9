/*
 * Configuration record: three string classifiers (settingType, type, subType), a content string,
 * two version counters, a cache time and a country, with a Long id for storage. It is Serializable
 * with a fixed serialVersionUID, and restoreSenseableData writes selected fields back from a
 * property-name map through the setters.
 */
package com.taobao.message.orm_common.model;

import java.io.Serializable;
import java.util.Map;

public class ConfigModel extends ChangeSenseableModel implements Serializable, Cloneable {
    /**
     * Fixed so serialized instances stay readable as long as the field set remains compatible.
     */
    public static final long serialVersionUID = 1L;
    public Long id;
    public String settingType;
    public String type;
    public String subType;
    /**
     * Counter paired with updateVersion; both start at 0 and change only through the constructor,
     * their setters or restoreSenseableData.
     */
    public int version = 0;
    public int updateVersion = 0;
    public String content;
    public long cacheTime = 0;
    public String country;



    /**
     * Every field is set straight from an argument; nothing is checked, so null strings are kept
     * as given.
     */
    public ConfigModel(Long id, String settingType, String type, String subType, int version, int updateVersion,
                      String content, long cacheTime, String country) {
        this.id = id;
        this.settingType = settingType;
        this.type = type;
        this.subType = subType;
        this.version = version;
        this.updateVersion = updateVersion;
        this.content = content;
        this.cacheTime = cacheTime;
        this.country = country;

    }

    /**
     * Leaves id and every string null, and version, updateVersion and cacheTime at 0.
     */
    public ConfigModel() {
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    public Long getId() {
        return id;
    }

    public String getSettingType() {
        return settingType;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public void restoreSenseableData(Map<String, Object> changedProperties) {
        // A null or empty map changes nothing; keys are applied one by one, and a null value or
        // one of the wrong boxed type is skipped, leaving the field unchanged. For example
        // {"version": 2} sets version to 2, while {"cacheTime": 5} is skipped since 5 is an
        // Integer and cacheTime needs a Long.
        if (changedProperties != null && !changedProperties.isEmpty()) {
            if (changedProperties.containsKey("cacheTime")) {

                Object cacheTime = changedProperties.get("cacheTime");
                if (cacheTime instanceof Long) {
                    this.setCacheTime((Long) cacheTime);
                }
            }

            if (changedProperties.containsKey("content")) {

                Object content = changedProperties.get("content");
                if (content instanceof String) {
                    this.setContent((String) content);
                }
            }

            if (changedProperties.containsKey("country")) {

                Object country = changedProperties.get("country");
                if (country instanceof String) {
                    this.setCountry((String) country);
                }
            }

            if (changedProperties.containsKey("settingType")) {

                Object settingType = changedProperties.get("settingType");
                if (settingType instanceof String) {
                    this.setSettingType((String) settingType);
                }
            }

            // subType is a String here, unlike the int subType of AccountModel.
            if (changedProperties.containsKey("subType")) {

                Object subType = changedProperties.get("subType");
                if (subType instanceof String) {
                    this.setSubType((String) subType);
                }
            }

            if (changedProperties.containsKey("type")) {

                Object type = changedProperties.get("type");
                if (type instanceof String) {
                    this.setType((String) type);
                }
            }

            if (changedProperties.containsKey("updateVersion")) {

                Object updateVersion = changedProperties.get("updateVersion");
                if (updateVersion instanceof Integer) {
                    // An updateVersion given as a Long, e.g. 2L, is ignored because only an
                    // Integer matches.
                    this.setUpdateVersion((Integer) updateVersion);
                }
            }

            // No id key is read anywhere in this method, so the map never changes the id.
            if (changedProperties.containsKey("version")) {

                Object version = changedProperties.get("version");
                if (version instanceof Integer) {
                    this.setVersion((Integer) version);
                }
            }

        }
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // String fields are quoted in the output while numbers and id are not; a null string
        // prints as null inside the quotes.
        return "ConfigModel{" +
                "id=" + id +
                ", settingType='" + settingType + '\'' +
                ", type='" + type + '\'' +
                ", subType='" + subType + '\'' +
                ", version=" + version +
                ", updateVersion=" + updateVersion +
                ", content='" + content + '\'' +
                ", cacheTime=" + cacheTime +
                ", country='" + country + '\'' +
                '}';
    }
}
