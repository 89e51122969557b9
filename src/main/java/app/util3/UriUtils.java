/*
 * Builds content URIs under a given authority for reset, raw SQL, table and replace paths, and
 * adds an optional dn query parameter when dn is non-empty. It also reads a numeric ID back from a
 * URI's last path segment.
 */
package app.util3;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {

    public static Uri addQueryParam(Uri uri,String key,String value) {
        return uri.buildUpon().appendQueryParameter(key, value).build();
    }


    public static Uri getResetUri(String authority, String key) {
        return Uri.parse("content://" + authority + "/reset/" + key);
    }

    public static Uri getSqlUri(String authority, String sql) {
        return buildSqlUri(authority, null, sql);
    }

    public static Uri buildSqlUri(String authority, String dn, String sql) {
        try{
        	// The SQL text is percent-encoded so that it stays one path segment; for example,
        	// "select 1" becomes "select%201". Table names are not encoded.
        	sql = Uri.encode(sql);
        }catch(Exception e){}
        Uri uri = Uri.parse("content://" + authority + "/db/sql/" + sql);
        return TextUtils.isEmpty(dn) ? uri : addQueryParam(uri, "dn", dn);
    }

    public static Uri getTableUri(String authority, String tableName) {
        return buildTableUri(authority, null, tableName);
    }

    public static Uri buildTableUri(String authority, String dn, String tableName) {
        Uri uri= Uri.parse("content://" + authority + "/db/table/" + tableName);
        return TextUtils.isEmpty(dn) ? uri : addQueryParam(uri, "dn", dn);
    }

    public static Uri getReplaceUri(String authority, String tableName) {
        return buildReplaceUri(authority, null, tableName);
    }

    public static Uri buildReplaceUri(String authority, String dn, String tableName) {
        Uri uri = Uri.parse("content://" + authority + "/db/replace/" + tableName);
        return TextUtils.isEmpty(dn) ? uri : addQueryParam(uri, "dn", dn);
    }

    /**
     * Returns 0 when the last segment is null, empty or not all digits, so "-3" gives 0. A digit
     * string too long for an int makes parseInt throw NumberFormatException.
     */
    public static int parseIdFromUri(Uri uri) {
        if(uri==null) throw new IllegalArgumentException("uri must not null.");
        String id = uri.getLastPathSegment();
        return StringUtils2.isNumeric(id) ? Integer.parseInt(id) : 0;
    }
}
