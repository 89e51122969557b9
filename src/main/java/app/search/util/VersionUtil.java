/*
 * Compares dotted version strings part by part and returns -1, 0 or 1.
 */
package app.search.util;

public class VersionUtil {
    /**
     * 如果返回值<0,那么ver1比较老。如果=0，那么相等，如果>0，那么ver1比ver2新。
     */
    public static int compareVersion(String ver1, String ver2) throws NumberFormatException {
        String[] split1 = ver1.split("\\.");
        String[] split2 = ver2.split("\\.");

        int i = 0;

        // Skips equal leading parts by string equality and parses only the first differing part;
        // "1.2.3" against "1.10" compares 2 with 10 and returns -1.
        while (i < split1.length && i < split2.length) {
            if (!split1[i].equals(split2[i])) {
                break;
            }
            i++;
        }

        // A non-numeric differing part throws NumberFormatException to the caller.
        if (i < split1.length && i < split2.length) {
            return Integer.signum(Integer.valueOf(split1[i]).compareTo(
                    Integer.valueOf(split2[i])));
        } else {
            // When all shared parts are equal, the longer version counts as newer, so "1.2"
            // against "1.2.0" returns -1.
            return Integer.signum(split1.length - split2.length);
        }
    }
}
