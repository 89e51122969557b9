/*
 * Builds a real activity holding a floor container and the halo SDK, feeds it one floor whose tag
 * names a prepared template, and checks the floor's view holder is subscribed to the default
 * EventBus while shown and unsubscribed once the activity is destroyed. The FloorSource stub gives
 * empty live data for state, top and bottom, so only the body list yields a row. Idling the main
 * looper lets the live data dispatch and the RecyclerView lay out before position 0 is looked up.
 */
package app.halo.floor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import app.cart.model.UltronFloorViewModel;
import app.common.item.Floor;
import app.common.item.FloorSource;
import app.common.resource.NetworkState;
import app.pipeline.template.model.DXTemplateItem;

/** A page of halo floors whose floor is drawn from a server template. */
@RunWith(RobolectricTestRunner.class)
public class HaloFloorTest {

    @Test
    public void aTemplateFloorStopsListeningForTemplatesOnceItsPageCloses() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FloorContainerView floors = new FloorContainerView(page.get(), Robolectric.buildAttributeSet().build());
        page.get().setContentView(floors);
        // The SDK is bound to this page and its container, so the floors it draws belong to this
        // activity's lifecycle.
        HaloBaseSDK sdk = new HaloBaseSDK(page.get(), floors);
        DXTemplateItem template = new DXTemplateItem();
        template.name = "halo_floor";
        template.version = 1;
        // The template must be prepared before the floors arrive; its name and version are what
        // the floor's tag is matched against.
        sdk.getSdkCore().getDataManager$android().prepareTemplates(Collections.singletonList(template));
        JSONObject data = new JSONObject();
        data.put("type", "biz");
        // The tag equals the template's name, so this floor is drawn from the prepared template.
        data.put("tag", "halo_floor");
        data.put("fields", new JSONObject());
        // A single-element list, so the only row at adapter position 0 is this floor.
        MutableLiveData<List<Floor>> body = new MutableLiveData<>(
                Collections.singletonList(new UltronFloorViewModel(new DMComponent(data, "pelrito", null, null))));
        floors.setViewModel(new FloorSource() {
            @Override
            public LiveData<NetworkState> getState() {
                // A fresh MutableLiveData has no value and never emits, so it adds no state and no
                // top or bottom floors.
                return new MutableLiveData<>();
            }

            @Override
            public LiveData<List<Floor>> getTop() {
                return new MutableLiveData<>();
            }

            @Override
            public LiveData<List<Floor>> getBody() {
                return body;
            }

            @Override
            public LiveData<List<Floor>> getBottom() {
                return new MutableLiveData<>();
            }

            @Override
            public void refresh() {
            }
        });
        // Live data posts and layout run on the main looper; without this idle position 0 has no
        // view holder yet.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder floor = floors.getRecyclerView().findViewHolderForAdapterPosition(0);
        // The holder itself is the subscriber; its toString is the failure message.
        assertTrue(String.valueOf(floor), EventBus.getDefault().isRegistered(floor));

        // The page is driven through pause, stop and destroy in order; after that the same holder
        // must be gone from the bus, or it would keep receiving events for a dead page.
        page.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(floor));
    }
}
