/*
 * Header floor for one payment channel group. Its title comes from the group set through setGroup
 * and is null until then. FACTORY builds one for native$payChannelList_desc components, and
 * PaymentChannelListFloor drops any instance whose title is empty.
 */
package app.floor.model2;

import com.alibaba.global.payment.sdk.entity.PaymentChannelGroup;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.data.parser.UltronParser;
import app.payment.util.ValidationKt;

public class PaymentChannelGroupFloor extends PaymentFloor {

    public PaymentChannelGroup group;

    public static final UltronParser.Parser FACTORY = dmComponent -> {
        if (ValidationKt.matchesTag("native$payChannelList_desc", dmComponent)) {
            return new PaymentChannelGroupFloor(dmComponent);
        }
        return null;
    };

    public PaymentChannelGroupFloor(IDMComponent dmComponent) {
        super(dmComponent, "native$payChannelList_desc");
    }

    public String getTitle() {
        if (group != null) {
            return group.getTitle();
        }
        return null;
    }

    public void setGroup(PaymentChannelGroup group) {
        this.group = group;
    }

}
