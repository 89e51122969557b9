/*
 * Checks an email against up to two optional regular expressions, and passes when neither is given
 * or when either one matches. The two matcher methods behave the same way: an empty pattern yields
 * false, while a pattern that throws while compiling or matching is logged and yields true.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationHelper {

    // Valid when no pattern is given or when either pattern matches
    public static boolean validateEmail(String email, String returnContent, String errorContent) {

        if(TextUtils.isEmpty(returnContent)
                && TextUtils.isEmpty(errorContent)){
            return true;
        }

        // For example, with a first pattern "@" and an empty second, "a@b" passes through the
        // first check, even though the second alone would give false.
        boolean verify =
                matchesPattern(email, returnContent) || matchesSecondaryPattern(email, errorContent);

        return verify;
    }

    public static boolean matchesPattern(String email, String regEx){

        if(TextUtils.isEmpty(regEx)){
            return false;
        }

        boolean match = true;

        try {
            Pattern r = Pattern.compile(regEx);
            Matcher m = r.matcher(email);
            // find matches any substring, so an unanchored pattern can match part of the email.
            match = m.find();
        } catch (final Exception e) {
            Log.d("GBValidateHelper", "verifyEmail failure, exception = " + e);
        }
        return match;
    }

    public static boolean matchesSecondaryPattern(String email, String regEx){

        if(TextUtils.isEmpty(regEx)){
            return false;
        }

        boolean match = true;

        try {
            Pattern r = Pattern.compile(regEx);
            Matcher m = r.matcher(email);
            match = m.find();
        } catch (final Exception e) {
            Log.d("GBValidateHelper", "verifyEmail failure, exception = " + e);
        }
        return match;
    }
}
