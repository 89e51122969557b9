/*
 * An event type with no fields, so it carries no data beyond its class.
 */
package com.alibaba.global.message.event;

public class UpdateUnreadEvent {
}
