/*
 * Turns a dynamic-template card into a JSON binder by copying the template's name, version and url
 * into a DxTemplateInfo model and passing the card's data on as JSON.
 */
package g.r.j.t.viewmodel.binder;

import com.taobao.global.myaccount.tab.vo.PelriToItem;

import app.log.Logger;
import app.pipeline.dx.template.DxTemplateInfo;
import flatview.json.JsonBinder;

public class PelriToBinder extends JsonBinder {

  public PelriToBinder(String tag, PelriToItem pelriTo) {
    // Any exception, such as a null data or dxTemplate, is logged, and the binder keeps whatever
    // was set before the failure; the tag is set first.
    try {
      this.tag = tag;
      DxTemplateInfo template = new DxTemplateInfo();
      template.name = pelriTo.data.dxTemplate.name;
      template.version = pelriTo.data.dxTemplate.version;
      template.url = pelriTo.data.dxTemplate.url;
      setModel(template);
      setJson(pelriTo.data.data);
    } catch (Exception e) {
      Logger.error("MyAccount", "MyAccountDinamicBinder", "pelriTo make binder error: ", e);
    }
  }
}
