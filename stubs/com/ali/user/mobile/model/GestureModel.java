// Stand-in for the login SDK's stored gesture lock (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

public class GestureModel {
    public String userId;
    public String gesture;
}
