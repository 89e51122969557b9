/*
 * Names of the SP_SAP preference file and its keys; SapStorage prefixes the two first-run keys
 * with the lowercase app key and uses the location keys bare.
 */
package sap.core;

public class SapConstants {
    public static final String SAP = "SP_SAP";
    public static final String KEY_FIRST_LOCATION = "_key_first_location";
    public static final String KEY_FIRST_ENTER_SAP = "_key_first_enter_sap";
    public static final String KEY_LONGITUDE = "_key_longitude";
    public static final String KEY_LATITUDE = "_key_latitude";
    public static final String KEY_LOCATION_UPDATE_TIME = "_key_location_update_time";
}
