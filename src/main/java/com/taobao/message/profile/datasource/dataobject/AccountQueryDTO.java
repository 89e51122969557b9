/*
 * Query key pairing a user id with a user type. Equality and hashing use only userId, so queries
 * for the same id with different types collapse into one entry in a set or map.
 */
package com.taobao.message.profile.datasource.dataobject;

public class AccountQueryDTO {

    public String userId;
    public int userType;

    public AccountQueryDTO(int userType, String userId) {
        this.userType = userType;
        this.userId = userId;
    }


    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AccountQueryDTO)) {
            return false;
        }
        AccountQueryDTO accountQueryDTO = (AccountQueryDTO)obj;
        // Throws NullPointerException when this object's userId is null; the other object's userId
        // may be null.
        return userId.equals(accountQueryDTO.userId);
    }

    @Override
    public int hashCode() {
        return userId.hashCode();
    }

    public static String getUniqueKey(String userId, int userType) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a type-prefixed key instead, e.g. userType 3 and userId abc give "3_abc".
        stringBuilder.append(userType).append("_").append(userId);
        return stringBuilder.toString();
    }
}
