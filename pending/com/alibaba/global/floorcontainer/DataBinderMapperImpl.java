/*
 * Maps a data-binding layout id to the binding class that wraps an inflated view. A static table
 * maps each known layout id to a small local index. The single-view lookup switches on that index,
 * checks the view's tag against the expected layout tag and builds the binding. Layout ids absent
 * from the table give null, so the binding framework can fall back to the mappers returned by
 * collectDependencies.
 */
package com.alibaba.global.floorcontainer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import lib.app.global.floor.LayoutIds;
import lib.app.global.floor.binding.FloorContainerNetworkStateItemBindingImpl;
import lib.util.text.format.MessageFormatter;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so only indices from 1 upward mark a known
   * layout.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

  static {
    LAYOUT_IDS.put(LayoutIds.floor_container_network_state_item, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag string is accepted; a tagged view with any other tag ends in
          // IllegalArgumentException instead of being bound.
          if("layout/floor_container_network_state_item_0".equals(tag)) {
            return new FloorContainerNetworkStateItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for floor_container_network_state_item is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(LAYOUT_IDS.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds the mappers the framework consults for layout ids that this table does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
