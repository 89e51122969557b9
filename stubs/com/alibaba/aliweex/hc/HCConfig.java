// Stand-in for the hybrid container SDK's page configuration item (com.alibaba.aliweex.hc): one entry of a
// page's "configItems", read from JSON; a default one is empty.
package com.alibaba.aliweex.hc;

public class HCConfig {
}
