/*
 * Builds a javascript: URL that writes entries into the page's localStorage inside one immediately
 * invoked function; call build once, after all puts.
 */
package app.web.view;

public class LocalStorageScriptBuilder {

    private StringBuilder script = new StringBuilder();

    public LocalStorageScriptBuilder() {

        script.append("javascript:(function() {");
    }

    public LocalStorageScriptBuilder putJson(String key, String json) {

        // Unlike putString, json is inserted as a raw script expression and is stringified in the
        // page.
        String putScript = String.format("localStorage.setItem(\"%s\", JSON.stringify(%s));",
                key, json);
        script.append(putScript);
        return this;
    }

    public LocalStorageScriptBuilder putString(String key, String value) {

        String putScript = String.format("localStorage.setItem(\"%s\", \"%s\");",
                key, value);
        script.append(putScript);
        return this;
    }

    public String build() {
        script.append("})();");
        return script.toString();
    }
}
