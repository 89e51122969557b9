// Stand-in for the login SDK's alert content (com.ali.user.mobile.model.view): a title and a message.
package com.ali.user.mobile.model.view;

public class AlertModel {
    public String title;
    public String content;
}
