// Stand-in for the A/B-test SDK's event kinds (experiment data, beta experiments, sync); the app's
// event service keys its listeners by them and names none itself.
package com.alibaba.ut.abtest.event;

public enum EventType {
}
