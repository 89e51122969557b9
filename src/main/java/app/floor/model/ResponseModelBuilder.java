/*
 * Turns a parsed server response into grouped payment floors. The DMContext is filled from a
 * network response or raw bytes through the helper built over it. buildGroups then walks its
 * components in order and hands each one to parseComponent, which creates floors from a factory
 * found by component type. The floors are sorted into header, footer, popover, body and special
 * groups, and every floor is also kept in the combined list.
 */
package app.floor.model;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.android.ultron.datamodel.imp.ParseModule;
import com.taobao.android.ultron.datamodel.imp.ParseResponseHelper;

import app.checkout.component.ComponentParser;
import app.checkout.component.ResultListener;
import app.floor.model2.ComponentFactory;
import app.floor.model2.FloorComponentModel;
import app.floor.model2.PaymentFloor;
import app.floor.view.FloorPresenter;
import app.model.ModelMarker;
import app.registry.ServiceRegistry;
import payment.core.PaymentEnvironment;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class ResponseModelBuilder extends ModelMarker {

    public ParseResponseHelper parseHelper;
    public PaymentEnvironment container;
    public DMContext mtopData;

    /**
     * The helper wraps the same DMContext that buildGroups reads, so parsing through it changes
     * what the next buildGroups call sees.
     */
    public ResponseModelBuilder(DMContext data, PaymentEnvironment container) {
        mtopData = data;
        parseHelper = new ParseResponseHelper(data);
        this.container = container;
    }

    /**
     * Builds fresh lists from the DMContext's current components on each call; a null component
     * list gives six empty lists.
     */
    public ComponentGroups buildGroups() {
        List<PaymentFloor> allItems = new ArrayList<>();
        List<PaymentFloor> headerItems = new ArrayList<>();
        List<PaymentFloor> bodyItems = new ArrayList<>();
        List<PaymentFloor> footerItems = new ArrayList<>();
        List<PaymentFloor> popoverItems = new ArrayList<>();
        List<PaymentFloor> specialItems = new ArrayList<>();

        List<IDMComponent> components = mtopData.getComponents();

        if (components != null) {
            for (int i = 0; i < components.size(); i++) {
                IDMComponent component = components.get(i);
                if (component != null) {
                    // The position picks the group first, ignoring case, so "HEADER" and "header"
                    // both land in the header list.
                    String containerType = ParseModule.getPosition(component);
                    if ("header".equalsIgnoreCase(containerType)) {
                        List<PaymentFloor> result = parseComponent(component);
                        if (result != null) {
                            headerItems.addAll(result);
                            allItems.addAll(result);
                        }
                    } else if ("footer".equalsIgnoreCase(containerType)) {
                        List<PaymentFloor> result = parseComponent(component);
                        if (result != null){
                            footerItems.addAll(result);
                            allItems.addAll(result);
                        }

                    } else {
                        // Components with any other position are checked for a popover marker in
                        // their fields; for example a component at position "body" whose
                        // positionTxt is "Popover" goes only to the popover list, and the continue
                        // skips the body split below.
                        JSONObject fields = component.getFields();
                        if (fields != null) {
                            if ("popover".equalsIgnoreCase(fields.getString("positionTxt"))) {
                                List<PaymentFloor> result = parseComponent(component);
                                if (result != null) {
                                    popoverItems.addAll(result);
                                    allItems.addAll(result);
                                }
                                continue;
                            }
                        }
                        List<PaymentFloor> result = parseComponent(component);
                        if (result != null) {
                            for (int j = 0; j < result.size(); j++) {
                                PaymentFloor floor = result.get(j);
                                // Floors built as FloorComponentModel go to the special list and
                                // all others to the body list, while the combined list gets the
                                // whole result in its original order.
                                if (floor instanceof FloorComponentModel) {
                                    specialItems.add(floor);
                                } else {
                                    bodyItems.add(floor);
                                }
                            }
                            allItems.addAll(result);
                        }
                    }
                }
            }
        }
        return new ComponentGroups(allItems, headerItems, bodyItems, footerItems, popoverItems, specialItems);
    }

    /**
     * Returns an empty list for a null component or one whose container type is not "native";
     * otherwise the result depends on a factory being registered for the component's type.
     */
    public List<PaymentFloor> parseComponent(IDMComponent component) {
        List<PaymentFloor> retValue = new ArrayList<>();
        if (component == null) {
            return retValue;
        }
        if ("native".equalsIgnoreCase(component.getContainerType())) {
            PaymentFloor componentModel = null;
            FloorPresenter dmPresenter = null;
            ServiceRegistry componentSf = null;
            String componentType = component.getType();
            JSONObject containerInfo = component.getContainerInfo();
            String typeVersion = null;

            if (containerInfo != null) {
                typeVersion = containerInfo.getString("version");
            }
            // The factory store is reached through the environment's current presenter, so with no
            // presenter or no factory for this type nothing is created and the list stays empty.
            dmPresenter = container.getRenderManager().getPresenter();
            if (dmPresenter != null) {
                componentSf = dmPresenter.getStore();
            }

            ComponentFactory factory = null;
            if (componentSf != null) {
                factory = componentSf.find(componentType);
            }
            if (factory != null) {
                componentModel = factory.create(component);
                // A model that is also a ComponentParser expands one component into several
                // floors, and only those floors are returned, not the model itself.
                if (componentModel instanceof ComponentParser) {
                    ComponentParser componentParser = (ComponentParser) componentModel;
                    retValue.addAll(componentParser.parseComponent(component));
                } else {
                    retValue.add(componentModel);
                }
            }
            // Each created floor that listens for results is handed the environment once all
            // floors for this component exist.
            for (int i = 0; i < retValue.size(); i++){
                PaymentFloor floor = retValue.get(i);
                if (floor instanceof ResultListener){
                    ((ResultListener) floor).onResult(container);
                }
            }
        }
        return retValue;
    }

    public ComponentGroups parseResponse(MtopResponse mtopResponse) {
        parseHelper.parseResponse(mtopResponse);
        return buildGroups();
    }

    public ComponentGroups parseBytes(byte[] bytes) {
        parseHelper.parseResponse(bytes);
        return buildGroups();

    }
}
