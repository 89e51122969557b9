/*
 * Owns the Ultron data model behind the address page and splits its components into header, body
 * and footer sections for the floor container. The model is created in the constructor, with an
 * UltronDataParser built over it. It receives its Android context through attachContext and is
 * shared with the view presenter through getDataModel.
 */
package address.presenter.data;

import android.content.Context;

import address.presenter.AddressFloorHost;
import app.cart.model.UltronDataParser;

import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.android.ultron.datamodel.imp.ParseModule;

import com.taobao.android.ultron.datamodel.IDMContext;
import java.util.ArrayList;
import java.util.List;

public class AddressDataPresenter {
    // data model
    public DMContext dataModel;
    public PagedFloorContainerViewModel viewModel;

    public AddressFloorHost host;

    /**
     * The DMContext is created here, so getDataModel returns non-null from construction on; the
     * floor presenter calls attachContext afterwards to supply the context.
     */
    public AddressDataPresenter(AddressFloorHost host) {
        this.host = host;
        this.dataModel = new DMContext(true);
        new UltronDataParser(dataModel);
    }

    public DMContext getDataModel() {
        return dataModel;
    }


    /**
     * Groups components by their ParseModule.getPosition place. "header" and "footer" get their own lists.
     * Everything else, null entries included, goes to the body, keeping source order.
     */
    public AddressFloorData buildFloorData() {

        IDMContext dataContext = getDataModel();

        if (dataContext != null && dataContext.getComponents() != null) {
            List<IDMComponent> hds = new ArrayList<>();
            List<IDMComponent> fts = new ArrayList<>();
            List<IDMComponent> cps = new ArrayList<>();

            // Example: components [A at "header", B at "body", null, C at "footer", D at "header"]
            // give headers [A, D], body [B, null] and footers [C], and each section keeps the
            // relative order of its components.
            for (IDMComponent component : dataContext.getComponents()) {
                if (component != null) {
                    String tag = ParseModule.getPosition(component);
                    if ("footer".equals(tag)) {
                        fts.add(component);
                    } else if ("header".equals(tag)) {
                        hds.add(component);
                    } else {
                        cps.add(component);
                    }
                } else {
                    cps.add(component);
                }
            }

            AddressFloorData floorData = new AddressFloorData();
            floorData.setHeaders(hds);
            floorData.setBody(cps);
            floorData.setFooters(fts);
            // The model's global data travels with the sections as extra, in both branches.
            floorData.setExtra(dataContext.getGlobal());
            return floorData;
        } else {
            // Without a component list, only the global data is set, and the section lists are
            // left unset.
            AddressFloorData floorData = new AddressFloorData();
            floorData.setExtra(dataContext.getGlobal());
            return floorData;
        }
    }

    /**
     * Forwards the context to the DMContext and does nothing if the model is null.
     */
    public void attachContext(Context context) {
        if (dataModel != null) {
            dataModel.setContext(context);
        }
    }

}
