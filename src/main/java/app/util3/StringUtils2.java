package app.util3;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

public class StringUtils2 {

    public static boolean equalsIgnoreCaseSafe(String str1, String str2) {
        return str1 == null ? str2==null : str1.equalsIgnoreCase(str2);
    }

    public static Field[] getAllFields(Class<?> c) {
        ArrayList<Field> fs=new ArrayList<Field>();
        while(c!=Object.class){
            Field[] declaredFields = c.getDeclaredFields();
            if (!isArrayEmpty(declaredFields)) {
                Collections.addAll(fs, declaredFields);
            }
            c=c.getSuperclass();
        }
        return fs.toArray(new Field[fs.size()]);
    }


    public static Method findMethod(Class<?> c,String methodName,Class<?>... parameterTypes) {
        while(c!=Object.class) {
            try {
                return c.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
            }
            c=c.getSuperclass();
        }
        return null;
    }

    public static boolean isBlank(String str) {
        if (str == null)
            return true;

        int end = str.length();
        if (end == 0) return true;
        for (int i = 0; i < end; i++)
            if (!Character.isWhitespace(str.charAt(i)))
                return false;

        return true;
    }

    public static boolean isNumeric(String str)
    {
        if(isEmpty(str)) return false;

        for(int i = 0; i < str.length(); i++)
        {
            if(!Character.isDigit(str.charAt(i)))
            {
                return false;
            }
        }

        return true;
    }


    public static boolean isEmpty(final String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }


    public static String replaceEach(final String text, final String[] searchList,
                                     final String[] replacementList) {
        return replaceEachTtl(text, searchList, replacementList, false, 0);
    }

    public static String replaceEachTtl(final String text, final String[] searchList,
                                          final String[] replacementList, final boolean repeat, final int timeToLive) {

        if (text == null || text.length() == 0 || isArrayEmpty(searchList)
                || isArrayEmpty(replacementList)) {
            return text;
        }

        if (timeToLive < 0) {
            throw new IllegalStateException("TimeToLive of " + timeToLive + " is less than 0: " + text);
        }

        final int searchLength = searchList.length;
        final int replacementLength = replacementList.length;

        // make sure lengths are ok, these need to be equal
        if (searchLength != replacementLength) {
            throw new IllegalArgumentException("Search and Replace array lengths don't match: "
                    + searchLength
                    + " vs "
                    + replacementLength);
        }

        // keep track of which still have matches
        final boolean[] noMoreMatchesForReplIndex = new boolean[searchLength];

        // index on index that the match was found
        int textIndex = -1;
        int replaceIndex = -1;
        int tempIndex = -1;

        // index of replace array that will replace the search string found
        // NOTE: logic duplicated below START
        for (int i = 0; i < searchLength; i++) {
            if (noMoreMatchesForReplIndex[i] || searchList[i] == null ||
                    searchList[i].length() == 0 || replacementList[i] == null) {
                continue;
            }
            tempIndex = text.indexOf(searchList[i]);

            // see if we need to keep searching for this
            if (tempIndex == -1) {
                noMoreMatchesForReplIndex[i] = true;
            } else {
                if (textIndex == -1 || tempIndex < textIndex) {
                    textIndex = tempIndex;
                    replaceIndex = i;
                }
            }
        }
        // NOTE: logic duplicated below END

        // no search strings found, we are done
        if (textIndex == -1) {
            return text;
        }

        int start = 0;

        // get a good guess on the size of the result buffer so it doesn't have to double if it goes
        // over a bit
        int increase = 0;

        // count the replacement text elements that are larger than their corresponding text being
        // replaced
        for (int i = 0; i < searchList.length; i++) {
            if (searchList[i] == null || replacementList[i] == null) {
                continue;
            }
            final int greater = replacementList[i].length() - searchList[i].length();
            if (greater > 0) {
                increase += 3 * greater; // assume 3 matches
            }
        }
        // have upper-bound at 20% increase, then let Java take over
        increase = Math.min(increase, text.length() / 5);

        final StringBuilder buf = new StringBuilder(text.length() + increase);

        while (textIndex != -1) {

            for (int i = start; i < textIndex; i++) {
                buf.append(text.charAt(i));
            }
            buf.append(replacementList[replaceIndex]);

            start = textIndex + searchList[replaceIndex].length();

            textIndex = -1;
            replaceIndex = -1;
            tempIndex = -1;
            // find the next earliest match
            // NOTE: logic duplicated above START
            for (int i = 0; i < searchLength; i++) {
                if (noMoreMatchesForReplIndex[i] || searchList[i] == null ||
                        searchList[i].length() == 0 || replacementList[i] == null) {
                    continue;
                }
                tempIndex = text.indexOf(searchList[i], start);

                // see if we need to keep searching for this
                if (tempIndex == -1) {
                    noMoreMatchesForReplIndex[i] = true;
                } else {
                    if (textIndex == -1 || tempIndex < textIndex) {
                        textIndex = tempIndex;
                        replaceIndex = i;
                    }
                }
            }
            // NOTE: logic duplicated above END

        }
        final int textLength = text.length();
        for (int i = start; i < textLength; i++) {
            buf.append(text.charAt(i));
        }
        final String result = buf.toString();
        if (!repeat) {
            return result;
        }

        return replaceEachTtl(result, searchList, replacementList, repeat, timeToLive - 1);
    }

    public static String trimSafe(String str) {
        return str == null ? null : str.trim();
    }

    public static String trimToNull(String str) {
        str=trimSafe(str);
        return isEmpty(str) ? null : str;
    }
}
