/*
 * Pairs a pushed body string with a tag. Listeners parse the body and record the tag as the data
 * reach type.
 */
package event;

public class EventPayload {

    public String body;
    public String tag;

    public EventPayload(String body, String tag) {
        this.tag = tag;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getTag() {
        return tag;
    }
}
