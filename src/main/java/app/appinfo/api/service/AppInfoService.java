package app.appinfo.api.service;

/**
 * Hub service giving the app's identity to the SDKs set up at start.
 */
public interface AppInfoService {

    String getAppKey();
}
