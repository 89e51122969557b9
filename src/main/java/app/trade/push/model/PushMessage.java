/*
 * Data holder that push frames' JSON objects are mapped onto: topic, body and numeric code.
 */
package app.trade.push.model;

public class PushMessage {

    public String topic;
    public String body;
    public int code;

    public String getTopic() {
        return topic;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }
}
