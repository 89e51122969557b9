package address.presenter.data;

import android.content.Context;

import address.presenter.AddressFloorHost;
import app.cart.model.UltronDataParser;

import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.ParseModule;

import com.taobao.android.ultron.datamodel.IDMContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data model and sorts its components into floor sections.
 */
public class AddressDataPresenter {
    // data model
    public g.r.f.w.b.f.a_2 dataModel;
    public PagedFloorContainerViewModel viewModel;

    public AddressFloorHost host;

    public AddressDataPresenter(AddressFloorHost host) {
        this.host = host;
        this.dataModel = new g.r.f.w.b.f.a_2(true);
        new UltronDataParser(dataModel);
    }

    public g.r.f.w.b.f.a_2 getDataModel() {
        return dataModel;
    }


    /**
     * Groups components by their ParseModule.e tag. "header" and "footer" get their own lists.
     * Everything else, null entries included, goes to the body, keeping source order.
     */
    public g.c.c.h.d.a.a_2 buildFloorData() {

        IDMContext dataContext = getDataModel();

        if (dataContext != null && dataContext.getComponents() != null) {
            List<IDMComponent> hds = new ArrayList<>();
            List<IDMComponent> fts = new ArrayList<>();
            List<IDMComponent> cps = new ArrayList<>();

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

            g.c.c.h.d.a.a_2 floorData = new g.c.c.h.d.a.a_2();
            floorData.d(hds);
            floorData.a(cps);
            floorData.c(fts);
            floorData.b(dataContext.b());
            return floorData;
        } else {
            // Without a component list, only dataContext.b() is set, and the section lists are
            // left unset.
            g.c.c.h.d.a.a_2 floorData = new g.c.c.h.d.a.a_2();
            floorData.b(dataContext.b());
            return floorData;
        }
    }

    public void attachContext(Context context) {
        if (dataModel != null) {
            dataModel.H(context);
        }
    }

}
