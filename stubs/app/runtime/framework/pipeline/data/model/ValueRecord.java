// Stand-in for the dynamic-template SDK's value record (a named value and when it came), which the
// template workbench pushes to the engine (DXEngine.updateRecords).
package app.runtime.framework.pipeline.data.model;

public class ValueRecord {
    public String name;
    public Object value;
    public long timestamp;
}
