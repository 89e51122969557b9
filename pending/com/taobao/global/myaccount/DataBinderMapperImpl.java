/*
 * Resolves data-binding classes for this module's six layouts. A static table maps each layout
 * resource ID to a local index from 1 to 6; getDataBinder looks the ID up, checks the root view's
 * tag against the expected layout tag and builds the matching binding class. Layouts not in the
 * table get null, and collectDependencies names the mappers of the modules this one relies on.
 */
package com.taobao.global.myaccount;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.taobao.global.myaccount.databinding.ActivityMyaccountAboutBindingImpl;
import com.taobao.global.myaccount.databinding.ActivityMyaccountAccountSecurityBindingImpl;
import com.taobao.global.myaccount.databinding.ActivityMyaccountSettingBindingImpl;
import com.taobao.global.myaccount.databinding.FragmentMyaccountBindingImpl;
import com.taobao.global.myaccount.databinding.ViewMyaccountHeaderBindingImpl;
import com.taobao.global.myaccount.databinding.ViewMyaccountUserBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout resource IDs and values are local indices; SparseIntArray.get answers 0 for
     * an absent key, which is why callers test for values above 0.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(LayoutIds.activity_myaccount_about, 1);
        layoutIds.put(LayoutIds.activity_myaccount_account_security, 2);
        layoutIds.put(LayoutIds.activity_myaccount_setting, 3);
        layoutIds.put(LayoutIds.fragment_myaccount, 4);
        layoutIds.put(LayoutIds.view_myaccount_header, 5);
        layoutIds.put(LayoutIds.view_myaccount_user, 6);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: fragment_myaccount resolves to 4, so case 4 requires the tag
        // "layout/fragment_myaccount_0" and returns a FragmentMyaccountBindingImpl.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout must carry the tag written into its inflated root; an untagged view
            // throws a RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // A tag belonging to another layout or variant fails the equals check and
                    // throws IllegalArgumentException naming the received tag.
                    if ("layout/activity_myaccount_about_0".equals(tag)) {
                        return new ActivityMyaccountAboutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_myaccount_about is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_myaccount_account_security_0".equals(tag)) {
                        return new ActivityMyaccountAccountSecurityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_myaccount_account_security is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_myaccount_setting_0".equals(tag)) {
                        return new ActivityMyaccountSettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_myaccount_setting is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_myaccount_0".equals(tag)) {
                        return new FragmentMyaccountBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_myaccount is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/view_myaccount_header_0".equals(tag)) {
                        return new ViewMyaccountHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_myaccount_header is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/view_myaccount_user_0".equals(tag)) {
                        return new ViewMyaccountUserBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_myaccount_user is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for IDs absent from the table, so this mapper yields no binding for other
        // modules' layouts.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // No binding here is built from several root views: the method returns null for null or
        // empty arrays, unknown layouts or a tagged first view, and throws only when a known
        // layout's first view has no tag.
        if (view == null || view.length == 0 || layoutIds.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the base adapters mapper and the login module's mapper, two entries, matching the
        // initial capacity.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.taobao.global.login.DataBinderMapperImpl());
        return result;
    }
}
