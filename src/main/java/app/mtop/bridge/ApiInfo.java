/*
 * Holds an API name set at construction; version and key stay null until assigned.
 */
package app.mtop.bridge;

public class ApiInfo {

    public String version;
    public String key;
    public String apiName;

    public ApiInfo(String name) {
        this.apiName = name;
    }
}
