// Stand-in for the Fabric kit base (io.fabric.sdk.android), which the Twitter Kit extends; not served by Maven Central.
package io.fabric.sdk.android;

public abstract class Kit {
}
