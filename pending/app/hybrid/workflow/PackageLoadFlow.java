/*
 * Declares a workflow type over a list of Package.b_2 values and Void, with no members of its own.
 */
package app.hybrid.workflow;

import com.alibaba.aliweex.plugin.WorkFlow;

import java.util.ArrayList;

public class PackageLoadFlow implements WorkFlow.b_2<ArrayList<com.alibaba.aliweex.hc.cache.Package.b_2>, Void> {
}
