// Stand-in for the dynamic-template SDK's download notification: templates fetched, failed and updated.
package app.pipeline.result;

import java.util.ArrayList;
import java.util.List;

import app.pipeline.dx.template.DxTemplateInfo;
import app.pipeline.template.model.DXTemplateItem;

public class FlowResult {
    public final List<DxTemplateInfo> finishedTemplateItems = new ArrayList<>();
    public final List<DxTemplateInfo> failedTemplateItems = new ArrayList<>();
    public final List<UpdateRequest> templateUpdateRequestList = new ArrayList<>();
    /** The same three lists as the halo engine reads them. */
    public final List<DXTemplateItem> success = new ArrayList<>();
    public final List<DXTemplateItem> failure = new ArrayList<>();
    public final List<DXTemplateItem> updated = new ArrayList<>();

    /** A template that replaced an older build of itself. */
    public static class UpdateRequest {
        public final DxTemplateInfo template;

        public UpdateRequest(DxTemplateInfo template) {
            this.template = template;
        }
    }
}
