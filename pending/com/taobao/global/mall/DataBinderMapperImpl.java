/*
 * Maps two layout ids to their data-binding classes. layoutIdMap turns a layout id into local key
 * 1 or 2. createBinding then checks the root view's tag against the expected layout tag before
 * building the matching binding. Layout ids this mapper does not know return null, and
 * collectDependencies adds the base adapters mapper so it is consulted as well.
 */
package com.taobao.global.mall;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import lib.global.kit.mall.LayoutIds;
import lib.global.kit.mall.databinding.MallContainerFragmentBinding;
import lib.global.kit.mall.databinding.MallViewPagerFragmentBinding;

import support.binding.BinderMapper;
import support.binding.BindingComponent;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BinderMapper {
  /**
   * SparseIntArray.get returns 0 for absent keys, so 0 means the layout does not belong to this
   * mapper; the local keys must stay positive.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(LayoutIds.tbglobal_mall_container_fragment, 1);
  }

  static {
    layoutIdMap.put(LayoutIds.tbglobal_mall_view_pager_fragment, 2);
  }

  @Override
  public ViewDataBinding createBinding(BindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be matched to a binding, so this throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/tbglobal_mall_container_fragment_0".equals(tag)) {
            return new MallContainerFragmentBinding(bindingComponent, view);
          }
          // A tag that does not match the expected layout throws rather than falling through to
          // null.
          throw new IllegalArgumentException("The tag for tbglobal_mall_container_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/tbglobal_mall_view_pager_fragment_0".equals(tag)) {
            return new MallViewPagerFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tbglobal_mall_view_pager_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding createBindingForViews(BindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<BinderMapper> collectDependencies() {
    ArrayList<BinderMapper> result = new ArrayList<BinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
