// Stand-in for the Weex container SDK's config provider (here under the name the app imports, sdk.weex).
package sdk.weex;

public interface ConfigProvider {
}
