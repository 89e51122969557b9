package app.webconfig;

/**
 * A part of the web config kept as its JSON text.
 */
public class JsonConfig {
    public final String json;

    public JsonConfig(String json) {
        this.json = json;
    }
}
