/*
 * Empty marker type, passed only as an argument to UrlRouter.initSdk.
 */
package app.router2;

public class RouterStub {
}
