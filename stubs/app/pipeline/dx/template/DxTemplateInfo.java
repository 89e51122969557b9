// Stand-in for the dynamic-template SDK's template item (name, version, download url).
package app.pipeline.dx.template;

import java.io.Serializable;
import java.util.Objects;

public class DxTemplateInfo implements Serializable {
    public String name;
    public long version = -1;
    public String url;

    /** name and version together name one template build. */
    public String getIdentifier() {
        return name + "_" + version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DxTemplateInfo)) return false;
        DxTemplateInfo other = (DxTemplateInfo) o;
        return version == other.version && Objects.equals(name, other.name) && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version, url);
    }

    @Override
    public String toString() {
        return "DxTemplateInfo{" + name + ", " + version + "}";
    }
}
