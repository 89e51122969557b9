/*
 * Builds fragments of SQL WHERE clauses with ? placeholders, and escapes text for LIKE patterns
 * that use '/' as the escape character.
 */
package com.alibaba.global.message.ripple.provider;

import com.alibaba.global.message.kit.utils.StringUtils;

public class SqlUtils {

    /**
     * For an existing condition, each column adds " and col=? ". For example, ("a","b") gives "
     * and a=?  and b=? ". A null or empty argument list returns null.
     */
    public static String appendAnd(String... andClause){
        if(andClause == null || andClause.length == 0){
            return null;
        }

        StringBuffer andBuffer = new StringBuffer(" ");
        for(int i=0;i<andClause.length;i++){
            andBuffer.append(" and ").append(andClause[i]).append("=? ");
        }
        return andBuffer.toString();
    }

    /**
     * Starts a condition list, with no leading "and" on the first column. For example, ("a","b")
     * gives " a=? and b=? ". A null or empty argument list returns null.
     */
    public static String buildAnd(String... andClause){
        if(andClause == null || andClause.length == 0){
            return null;
        }

        StringBuffer andBuffer = new StringBuffer(" ");
        for(int i=0;i<andClause.length;i++){
            if(i == 0) {
                andBuffer.append(andClause[i]).append("=? ");
            } else {
                andBuffer.append("and ").append(andClause[i]).append("=? ");
            }
        }
        return andBuffer.toString();
    }

    /**
     * Takes column and operator pairs, so the length must be even, or the result is null. For
     * example, ("a",">","b","<=") gives " a>? and b<=? ".
     */
    public static String buildFormatAnd(String... andClause){
        if(andClause == null || andClause.length == 0 || andClause.length%2!=0){
            return null;
        }

        StringBuffer andBuffer = new StringBuffer(" ");
        for(int i=0;i<andClause.length;i++){
            if(i == 0) {
                // ++i inside the append consumes the operator, so each loop pass handles one pair
                // and the loop's own i++ moves to the next column.
                andBuffer.append(andClause[i]).append(andClause[++i]).append("? ");
            } else {
                andBuffer.append("and ").append(andClause[i]).append(andClause[++i]).append("? ");
            }
        }
        return andBuffer.toString();
    }

    /**
     * Emits one placeholder per value. For example, ("id",3) gives " id in(?,?,?) ". Only zero
     * returns null; a negative count skips the loop and leaves " id in() ".
     */
    public static String buildIn(String column, int count){
        if(count == 0){
            return null;
        }

        StringBuffer in = new StringBuffer(" " + column + " in(");
        for(int i=0;i<count;i++){
            if(i > 0){
                in.append(",?");
            } else {
                in.append("?");
            }
        }
        in.append(") ");

        return in.toString();
    }

    /**
     * Builds a LIKE expression. For example, replace "x", alikeStr "a_b", before "%" and after "%"
     * give "like ('%a/_b%' , x , '/')". Only alikeStr is escaped; before and after are only
     * trimmed.
     */
    public static String buildLikeFunction(String replace, String alikeStr, String before, String after) {
        return "like ('" + StringUtils.trimToEmpty(before) + escapeLikeKeywords(alikeStr) + StringUtils.trimToEmpty(after) + "' , " + replace + " , '/')";
    }


    /**
     * Doubles single quotes, then doubles '/', and only then prefixes [, ], %, _, ( and ) with
     * '/'. Doubling the slash first keeps the slashes added later from being escaped again. For
     * example, "5%_(a)" becomes "5/%/_/(a/)". A null value throws NullPointerException.
     */
    public static String escapeLikeKeywords(String value) {
        return value.replace("'", "''").replace("/", "//").replace("[", "/[").
                replace("]", "/]").replace("%", "/%").replace("_", "/_").replace("(", "/(").
                replace(")", "/)");
    }
}
