/*
 * Profile values that SearchConfig delegates to for app version, country code and user id.
 */
package app.search.config;

public interface UserProfile {

    String getAppVersion();

    String getCountryCode();

    String getUserId();

}
