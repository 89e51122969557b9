// Stand-in for the dynamic-template SDK's event key: an event name turned into the id templates use.
package app.pipeline.core.event;

public final class DXEventKey {
    public final String name;

    private DXEventKey(String name) {
        this.name = name;
    }

    public static DXEventKey of(String name) {
        return new DXEventKey(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DXEventKey && name.equals(((DXEventKey) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
