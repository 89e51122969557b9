/*
 * Floor view model that wraps one component together with the data engine it came from. It names
 * its floor by looking up the component's tag in the engine's component registry, and it reports
 * its floor type as ultron.
 */
package com.alibaba.global.halo.data;

import com.alibaba.global.halo.model.BaseViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import lib.core.base.engine.EngineContext;
import lib.core.base.engine.data.DataEngine;
import lib.core.base.engine.registry.ComponentRegistry;

public class BaseDataManager$1 extends BaseViewModel<IDMComponent> {
    public IDMComponent component;
    public DataEngine engine;

    @Override // com.alibaba.global.halo.model.BaseViewModel, com.alibaba.global.floorcontainer.vm.BaseFloorViewModel
    public String getFloorName() {
        ComponentRegistry registry = ((EngineContext) engine.context).config.registry;
        String tag = component.getTag();
        Integer viewType = null;
        ComponentRegistry.Entry entry = registry.entries.get(tag);
        if (entry != null) {
            viewType = Integer.valueOf(entry.viewType);
        }
        // String.valueOf on a null Integer gives the text "null", so an unregistered tag yields
        // "null". A registered entry with viewType 4 yields "4".
        return String.valueOf(viewType);
    }

    @Override // com.alibaba.global.halo.model.BaseViewModel, com.alibaba.global.floorcontainer.vm.BaseFloorViewModel
    public String getFloorType() {
        return "ultron";
    }
}
