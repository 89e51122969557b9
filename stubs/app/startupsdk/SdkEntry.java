// Stand-in for the start-up settings SDK's entry (renamed package app.startupsdk): slot, app key, name, value.
package app.startupsdk;

public final class SdkEntry {
    public final int slot;
    public final String appKey;
    public final String name;
    public final String value;

    public SdkEntry(int slot, String appKey, String name, String value) {
        this.slot = slot;
        this.appKey = appKey;
        this.name = name;
        this.value = value;
    }
}
