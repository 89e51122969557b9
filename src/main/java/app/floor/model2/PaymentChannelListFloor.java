/*
 * Expands a single native$payChannelList component into a flat list of floors. PaymentChannelData
 * reads the groups from the component's fields, and each group becomes an optional title floor
 * followed by one PaymentChannelFloor per channel. Every child floor shares the parent's
 * component, so selections written by one channel floor land in the same fields the others read.
 * The list floor itself serves only as the parser and is not among the returned floors.
 */
package app.floor.model2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.payment.sdk.entity.PaymentChannel;
import com.alibaba.global.payment.sdk.entity.PaymentChannelData;
import com.alibaba.global.payment.sdk.entity.PaymentChannelGroup;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.model.UltronFloorViewModel;
import app.checkout.component.ComponentParser;
import app.data.parser.UltronParser;
import app.payment.util.ValidationKt;

import java.util.ArrayList;
import java.util.List;

public class PaymentChannelListFloor extends PaymentFloor implements ComponentParser {

    // Floor names of the child floors this list expands into
    public static List<String> componentKeys = new ArrayList<>();

    public static final UltronParser.ListParser FACTORY = new UltronParser.ListParser() {

        @Override
        public List<UltronFloorViewModel> parseList(IDMComponent dmComponent) {
            if (ValidationKt.matchesTag("native$payChannelList", dmComponent)) {
                // The temporary list floor exists only to call parseComponent. A component with a
                // different tag gets null here, not an empty list.
                PaymentChannelListFloor viewModel = new PaymentChannelListFloor(dmComponent);
                return new ArrayList<UltronFloorViewModel>(viewModel.parseComponent(dmComponent));
            }
            return null;
        }

        // Single-floor parsing always returns null, so only parseList yields floors.
        @Override
        public UltronFloorViewModel parse(IDMComponent dmComponent) {
            return null;
        }
    };

    public PaymentChannelListFloor(IDMComponent dmComponent) {
        super(dmComponent, "native$payChannelList");
    }

    static {
        componentKeys.add("native$payChannelList_desc");
        componentKeys.add("native$payChannelList_paymentChannel");
    }

    @Override
    public List<PaymentFloor> parseComponent(IDMComponent dmComponent) {
        List<PaymentFloor> resultList = new ArrayList<>();
        JSONObject fields = dmComponent.getFields();

        PaymentChannelData data = new PaymentChannelData(fields);

        List<PaymentChannelGroup> groupList = data.getPaymentChannelGroupList();
        // A missing group list gives an empty result rather than null.
        if (groupList == null) {
            return resultList;
        }

        // One title floor per group (only when it has a title), followed by one floor per channel
        int count = groupList.size();
        // For example, take group A titled "Cards" with channels [c1, c2] and group B with an
        // empty title and channels [c3, null]. The result is [header A, c1, c2, c3]: B gets no
        // header and its null channel is skipped.
        for (int index = 0; index < count; index++) {
            PaymentChannelGroup group = groupList.get(index);
            PaymentChannelGroupFloor groupFloor = new PaymentChannelGroupFloor(dmComponent);
            groupFloor.setGroup(group);
            if (!TextUtils.isEmpty(groupFloor.getTitle())) {
                resultList.add(groupFloor);
            }
            List<PaymentChannel> channelList = group.getPaymentChannelList();
            if (channelList == null) {
                continue;
            }
            for (int index2 = 0; index2 < channelList.size(); index2++) {
                PaymentChannel channel = channelList.get(index2);
                if (channel != null) {
                    PaymentChannelFloor channelFloor = new PaymentChannelFloor(dmComponent);
                    channelFloor.setChannel(channel);
                    resultList.add(channelFloor);
                }
            }
        }

        return resultList;
    }

}
