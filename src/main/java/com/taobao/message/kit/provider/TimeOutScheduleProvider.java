package com.taobao.message.kit.provider;

import com.taobao.message.kit.core.TimeScheduler;

/**
 * Gives the scheduler that runs the kit's time-outs.
 */
public interface TimeOutScheduleProvider {
    TimeScheduler getTimeOutScheduler();
}
