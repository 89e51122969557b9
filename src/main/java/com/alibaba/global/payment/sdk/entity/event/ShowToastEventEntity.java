package com.alibaba.global.payment.sdk.entity.event;

/**
 * Payload of the engine's toast event (1001): the text and the toast duration.
 */
public class ShowToastEventEntity {
    public String message;
    public int duration;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
