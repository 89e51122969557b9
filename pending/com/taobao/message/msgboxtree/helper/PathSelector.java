/*
 * Collects the node paths reachable from a content node: its own root path, plus one path per
 * linked node, formed from the root-path prefix before the linking node followed by the linked
 * node's root path.
 */
package com.taobao.message.msgboxtree.helper;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Describe: Find path group along the tree.
 */
public class PathSelector {

    static {
        d_2.a(-134688839);
    }

    /**
     * For example, with root path [A, B, C] where B (i = 1) links to X whose root path is [X, Y],
     * the added path is [A, X, Y]. A null root path yields an empty set.
     */
    public static Set<List<Node>> allLinkPath(Tree tree, Code contentCode) {
        Set<List<Node>> result = new HashSet<>();
        List<Node> rootPathList = tree.listRootPathNode(contentCode);
        if (rootPathList != null) {
            result.add(rootPathList);
            for (int i = 0; i < rootPathList.size(); i++) {
                Code nodeCode = rootPathList.get(i).getNodeCode();
                List<Node> linkList = tree.listLinkNode(nodeCode);
                if (linkList != null && !linkList.isEmpty()) {
                    for (Node node : linkList) {
                        List<Node> list = new ArrayList<>();
                        list.addAll(rootPathList.subList(0, i));
                        List<Node> shadowPath = tree.listRootPathNode(node.getNodeCode());
                        if (shadowPath != null) {
                            list.addAll(shadowPath);
                        }
                        result.add(list);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Takes the union over every node directly linked to the content code for the data type;
     * because the result is a HashSet of lists, equal paths found from different start nodes
     * appear once.
     */
    public static Set<List<Node>> allLinkPath(Tree tree, int dataType, Code contentCode) {
        List<Node> nodeList = tree.listDirectLinkNode(dataType, contentCode);
        Set<List<Node>> result = new HashSet<>();
        for (Node node : nodeList) {
            result.addAll(allLinkPath(tree, node.getNodeCode()));
        }
        return result;
    }

}
