/*
 * Builds a DinamicViewModel from a FlowComponentData by reading the template name, url and version
 * from the template object in its component JSON. The whole component JSON is attached as render
 * data. Other model types, and components without a template, yield null.
 */
package app.mall.dinamic

import app.flow.dinamic.DinamicViewModel
import app.flow.model.TypedModel
import app.mall.banner.FlowComponentData
import app.pipeline.dx.template.DxTemplateInfo as TemplateInfo
import app.log.Logger

fun build(flowDataModel: TypedModel): DinamicViewModel? {
    var dinamicViewModel: DinamicViewModel? = null
    if (flowDataModel is FlowComponentData) {
        val componentJson = flowDataModel.componentJson
        // The !! throws if componentJson was never set on this section.
        val templateJson = componentJson!!.getJSONObject("template")
        if (templateJson == null) {
            Logger.error("MALL", "mall dinamicParser", "build dinamic error, template is null,components=%s", flowDataModel)
            return null
        }
        val template = TemplateInfo()
        template.name = templateJson.getString("name")
        template.url = templateJson.getString("url")
        // A missing or non-numeric version throws NumberFormatException in parseLong. The error is
        // logged, the version stays unset and the model is still built.
        try {
            val version = templateJson.getString("version")
            template.version = java.lang.Long.parseLong(version)
        } catch (e: NumberFormatException) {
            Logger.warn("MALL", "mall dinamicParser", "build dinamic error,e=%s,components=%s", e, flowDataModel)
        }
        dinamicViewModel = DinamicViewModel()
        dinamicViewModel.template = template
        dinamicViewModel.data = flowDataModel.componentJson
    }
    return dinamicViewModel
}
