/*
 * Supplies a new Random, seeded from the current time, on each call.
 */
package com.tmall.falsework.interactor.mock

import java.util.Random

object MockRandomProvider : () -> Random {
    override fun invoke(): Random {
        return Random(System.currentTimeMillis())
    }

}
