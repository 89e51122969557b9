/*
 * Reads the language, country and country code from the system resources' locale rather than the
 * app's, and reads the time zone id from the JVM default. Each getter returns an empty string when
 * its value is missing.
 */
package app.locale;

import android.content.res.Resources;
import android.os.Build;

import app.global.login.util.country.CountryCodeMapper;

import java.util.Locale;
import java.util.TimeZone;

public class LocaleUtils {

    // Country code for the system locale's country
    public static String getCountryCode() {
        return CountryCodeMapper.toCode(getCountry());
    }

    public static Locale getLocale() {
        Locale locale = null;
        // From Android N the configuration holds a locale list whose first entry is the primary
        // locale; older versions expose a single locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            locale =  Resources.getSystem().getConfiguration().getLocales().get(0);
        }else {
            locale =  Resources.getSystem().getConfiguration().locale;
        }
        return locale;
    }

    public static String getLanguage(){
        Locale locale = getLocale();
        if(locale != null){
            return locale.getLanguage();
        }
        return  "";
    }

    public static String getCountry(){
        Locale locale = getLocale();
        if(locale != null){
            return locale.getCountry();
        }
        return  "";
    }

    public static String getTimeZoneId(){
        TimeZone timeZone = TimeZone.getDefault();
        if(timeZone != null){
            return timeZone.getID();
        }
        return "";

    }
}
