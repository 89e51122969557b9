package com.alibaba.global.address.data;

import android.text.TextUtils;

import app.cart.model.UltronFloorViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.android.ultron.datamodel.imp.ParseModule;
import com.taobao.android.ultron.datamodel.imp.ParseResponseHelper;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import address.presenter.AddressFloorHost;
import app.common.item.Floor;
import app.common.resource.NetworkState;
import app.databinding.source.PagedSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * The floors of an address page: the page's components as the address render API answers them
 * for the page's kind ("page" ADD, EDIT, LIST, SELECT or CATEGORY) and parameters. The answer is
 * parsed into the host's data model, which the page's later async requests build on, and its
 * components become the header, body and footer floors. An address page is one page long.
 */
public abstract class AddressRenderSource extends PagedSource<List<Floor>> {

    public static final String API = "mtop.taobao.tw.global.address.render";

    public final AddressFloorHost host;

    public AddressRenderSource(AddressFloorHost host) {
        this.host = host;
    }

    /** The page's kind and parameters sent with the render request. */
    public abstract Map<String, String> params();

    @Override
    public boolean loadInitial(ContinuationCallback callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(API);
        request.setVersion("1.0");
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<String, String> entry : params().entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        request.dataParams = data;
        request.setNeedEcode(true);
        request.setData(ReflectUtil.convertMapToDataStr(data));
        MtopBusiness.build(request).reqMethod(MethodEnum.POST).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                onAnswer(response);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                setInitialState(NetworkState.FACTORY.error(response == null ? null : response.getRetMsg(), null));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                setInitialState(NetworkState.FACTORY.error(response == null ? null : response.getRetMsg(), null));
            }
        }).startRequest();
        return true;
    }

    public void onAnswer(MtopResponse response) {
        DMContext dataModel = host.getDataPresenter().getDataModel();
        new ParseResponseHelper(dataModel).parseResponse(response);
        List<Floor> header = new ArrayList<>();
        List<Floor> body = new ArrayList<>();
        List<Floor> footer = new ArrayList<>();
        for (IDMComponent component : dataModel.getComponents()) {
            if (component == null || component.getChildren() != null && !component.getChildren().isEmpty()) {
                continue;
            }
            String position = ParseModule.getPosition(component);
            UltronFloorViewModel floor = new UltronFloorViewModel(component);
            if ("header".equals(position)) {
                header.add(floor);
            } else if ("footer".equals(position)) {
                footer.add(floor);
            } else {
                body.add(floor);
            }
        }
        setData(body, header, footer);
        get_hasBefore().setValue(false);
        get_hasAfter().setValue(false);
        setInitialState(NetworkState.FACTORY.getSuccess());
    }

    @Override
    public boolean loadBefore(ContinuationCallback callback) {
        return false;
    }

    @Override
    public boolean loadAfter(ContinuationCallback callback) {
        return false;
    }
}
