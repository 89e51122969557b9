/*
 * Holds one age prompt: the age it applies to, the prompt text, confirm and decline labels, and a
 * doNotAskAgain string that has no accessor and is reached only as a public field.
 */
package com.zalnotra.android.search.srp.age_restriction.bean;

import java.io.Serializable;

public class AgeMessageBean implements Serializable {
    public int age;

    public String no;

    public String yes;

    public String message;

    public String doNotAskAgain;

    public int getAge() {
        return age;
    }
    /**
     * Confirm text lives in the public yes field and decline text in no, so these accessors and
     * the setters below read and write those two fields.
     */
    public String getConfirmMessage() {
        return yes;
    }
    public String getDeclineMessage() {
        return no;
    }
    public String getMessage() {
        return message;
    }

    public void setAge(int age) {
        this.age = age;
    }
    public void setConfirmMessage(String confirmMessage) {
        this.yes = confirmMessage;
    }
    public void setDeclineMessage(String declineMessage) {
        this.no = declineMessage;
    }
    public void setMessage(String message) {
        this.message = message;
    }
}
