/*
 * Username, avatar and token of the account tied to a register token.
 */
package com.ali.user.mobile.data.model;

public class SamePersionResult {
    public String username;
    public String avatar;
    public String token;
}
