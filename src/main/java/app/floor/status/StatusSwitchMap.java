/*
 * Maps each Status value's ordinal to a case number: RUNNING to 1, SUCCESS to 2, ERROR to 3, and
 * any other status to the array's default of 0.
 */
package app.floor.status;

import com.alibaba.global.floorcontainer.vo.Status;

public final class StatusSwitchMap {
    public static final int[] $SwitchMap$com$alibaba$global$floorcontainer$vo$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$alibaba$global$floorcontainer$vo$Status[Status.RUNNING.ordinal()] = 1;
        $SwitchMap$com$alibaba$global$floorcontainer$vo$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$alibaba$global$floorcontainer$vo$Status[Status.ERROR.ordinal()] = 3;
    }
}
