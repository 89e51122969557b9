/*
 * Empty event class; only its type identifies it.
 */
package com.alibaba.global.message.event;

public class PushSwitchEvent {
}
