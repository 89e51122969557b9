// Part of the in-process backend (see Backend): answers one API. handle returns the answer's
// "data" (a Gson JsonElement, a Map/List/POJO that Gson can write, or null for none) computed from
// the call's parameters, the data files (Catalog) and the per-user state (ApiCall.user()).
package backend;

public interface ApiHandler {
    /** The API name, as the app sends it (e.g. "mtop.global.user.login.sdk.pwdLogin"). */
    String api();

    /** The version answered, or "*" for any version. */
    default String version() {
        return "*";
    }

    Object handle(ApiCall call) throws ApiException;
}
