/*
 * Serializable holder for a user's phone, phone prefix code and email.
 */
package com.ali.user.mobile.data.model;

import java.io.Serializable;

public class UserProfileInfo implements Serializable{
    public String phone;
    public String email;
    public String phonePrefixCode;
}
