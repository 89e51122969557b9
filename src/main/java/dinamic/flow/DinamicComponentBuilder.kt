/*
 * Turns a BackgroundData item into a DinamicComponentModel. It reads the template name, url and
 * version from the raw JSON's template object. It then copies the exposure bean, fields and
 * background model onto the new model. Any other TypedModel, a missing raw JSON or a missing
 * template gives null.
 */
package dinamic.flow

import app.flow.dinamic.DinamicViewModel
import app.flow.model.TypedModel
import app.log.Logger
import app.pipeline.dx.template.DxTemplateInfo as DinamicTemplate
import com.taobao.global.homepage.components.commonmodel.CommonBackgroundModel
import homepage.background.BackgroundData

object DinamicComponentBuilder {
    fun createDinamicModel(flowDataModel: TypedModel): DinamicViewModel? {
        if (flowDataModel is BackgroundData) {
            val data = flowDataModel
            val rawJson = data.rawJson ?: return null
            val templateJson = rawJson.getJSONObject("template")
            if (templateJson == null) {
                Logger.logError("Homepage", "mall dinamicParser",
                         "build dinamic error, template is null,components=%s",
                         flowDataModel)
                return null
            }
            val template = DinamicTemplate()
            template.name = templateJson.getString("name")
            template.url = templateJson.getString("url")
            try {
                // A missing version, or one that is not a decimal long such as "1.2", is logged
                // and skipped. The model is still built, with the template's version left as it
                // was at construction.
                template.version = java.lang.Long.parseLong(templateJson.getString("version"))
            } catch (e: NumberFormatException) {
                Logger.logException("Homepage",
                         "mall dinamicParser",
                         "build dinamic error,e=%s,components=%s",
                         e,
                         flowDataModel)
            }
            val dinamicComponentModel = DinamicComponentModel()
            dinamicComponentModel.setExposureBean(data.exposureBean)
            dinamicComponentModel.template = template
            dinamicComponentModel.data = data.fields
            // A default background model is set when the data carries none.
            dinamicComponentModel.setBackgroundModel(
                data.backgroundModel ?: CommonBackgroundModel())

            return dinamicComponentModel
        }
        return null
    }
}
