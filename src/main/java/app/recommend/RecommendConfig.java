/*
 * Holds the recommendation API name, version, scene and source, copied from a Builder whose
 * setters chain by returning the builder itself.
 */
package app.recommend;

public class RecommendConfig {

    public String apiName;
    public String apiVersion;
    public String scene;
    public String source;

    /**
     * Values are copied once, so later builder changes do not reach this object; Builder has no
     * setter for source, so it comes only from the builder's public field as set directly.
     */
    public RecommendConfig(Builder builder) {
        this.apiName = builder.apiName;
        this.apiVersion = builder.apiVersion;
        this.scene = builder.scene;
        this.source = builder.source;
    }

    public static class Builder {
        public String apiName;
        public String apiVersion;
        public String scene;

        public String source;

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder setApiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }
    }
}
