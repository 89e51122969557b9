/*
 * Holds a countdown duration with the wall-clock time at construction, so the remaining time can
 * be read later.
 */
package com.alibaba.global.detail.components.common

import java.io.Serializable

class CountdownInfoModel(
    val time: Long=0L,
    var countDownTextColor: String? = null,
    val type: String? = null,
    val countDownFinishText: String? = null

) : Serializable{

    var localTime: Long = 0L

    init {
        localTime = System.currentTimeMillis()
    }

    /**
     * Subtracts the milliseconds elapsed since creation; for example, time 5000 read 2000 ms later
     * gives 3000, and the result goes negative once elapsed exceeds time.
     */
    fun getRemainTime() = time - (System.currentTimeMillis() - localTime)
}
