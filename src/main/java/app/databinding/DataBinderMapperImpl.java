/*
 * Maps layout resource ids to data-binding classes for a single layout, the floor network-state
 * item, which is bound with FloorItemBindingImpl. LAYOUT_IDS gives each handled layout a positive
 * internal id. getDataBinder looks that id up, checks the root view's tag and builds the binding;
 * any other layout yields null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taobao.tmoversea.android.R;

import app.databinding.generated.FloorItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

    static {
        LAYOUT_IDS.put(R.layout.floor_container_network_state_item, 1);
    }

    @NonNull
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Adds the data binding library's base-adapters mapper as the only dependency of this
        // mapper.
        ArrayList<DataBinderMapper> result =
                new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not handled
        // here and the method falls through to null.
        int id = LAYOUT_IDS.get(layoutId);
        if (id > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (id) {
                case 1: {
                    // A view tagged with anything other than this exact string is rejected with
                    // IllegalArgumentException.
                    if ("layout/floor_container_network_state_item_0".equals(tag)) {
                        return new FloorItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for floor_container_network_state_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        if(view == null || view.length == 0) {
            return null;
        }
        // No multi-view binding exists here. The result is null unless the layout is handled and
        // its first view lacks a tag, and that case throws.
        if(LAYOUT_IDS.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    /** Layout ids are not looked up by tag here: 0 ("not one of ours") for every tag. */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /** Binding ids have no names here. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
