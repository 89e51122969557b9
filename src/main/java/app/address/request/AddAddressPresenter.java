/*
 * Drives the add and edit address form. loadFloor builds an AddAddressDataSource, wraps it in a
 * paged floor view model and binds that model to the host's view presenter. submitAddress sends
 * the form's pending changes to the address async API with POST. The addMode flag set at
 * construction marks the request as an ADD or an EDIT page, and the listener given then receives
 * the response.
 */
package app.address.request;

import com.alibaba.global.address.data.AddAddressDataSource;
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import address.presenter.AddressFloorHost;
import address.presenter.data.AddressDataPresenter;
import app.config.online.JsonUtils;
import app.databinding.source.BaseSource;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class AddAddressPresenter extends AddressDataPresenter {
    public IRemoteBaseListener listener;
    /**
     * Declared as BaseSource so EditAddressPresenter can store its own data source in this field.
     */
    public BaseSource dataSource;
    public boolean addMode;

    public AddAddressPresenter(AddressFloorHost host, IRemoteBaseListener listener, boolean addMode) {
        super(host);
        this.listener = listener;
        this.addMode = addMode;
    }

    public void loadFloor() {
        // Create data source and floor view model
        dataSource = new AddAddressDataSource(host);
        viewModel = new PagedFloorContainerViewModel((AddAddressDataSource)dataSource);

        host.getViewPresenter().bindModel(viewModel, buildFloorData());
    }

    public void submitAddress(IDMComponent component) {
        com.taobao.android.ultron.datamodel.imp.DMContext dataModel = host.getDataPresenter().getDataModel();

        // Convert change value to json string
        String params = dataModel.getSubmitModule().asyncRequestData(dataModel, component);

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.taobao.tw.global.address.async");
        request.setVersion("1.0");

        Map<String, String> maps = new HashMap<>();
        // The same map is reached through maps and request.dataParams, so every put below lands in
        // one map.
        request.dataParams = maps;
        if (this.addMode) {
            maps.put("page", "ADD");
        } else {
            maps.put("page", "EDIT");
        }

        // Sent as a JSON string under "feature" instead of as separate parameters.
        HashMap<String, String> features = new HashMap<>();
        features.put("gzip", "true");

        request.dataParams.put("params", params);
        request.dataParams.put("feature", JsonUtils.toJSONString(features));
        request.setNeedEcode(true);
        // The data string is built from the map as it stands at this call, so every parameter is
        // put first.
        request.setData(ReflectUtil.convertMapToDataStr(request.dataParams));

        // This presenter is attached as the request context, and the outcome goes to listener.
        MtopBusiness business = MtopBusiness.build(request)
                .registerListener(listener)
                .reqContext(this);
        business.reqMethod(MethodEnum.POST);
        business.startRequest(0,  null);
    }
}
