// Stand-in for the dynamic-template SDK's template item as the halo engine names it (name, version, url).
package app.pipeline.template.model;

import app.pipeline.dx.template.DxTemplateInfo;

public class DXTemplateItem extends DxTemplateInfo {
}
