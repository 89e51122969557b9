/*
 * Builds a chained pipeline over tree nodes. create wraps a tree and call context in a Source, and
 * find or from turns it into a SelectLine holding a starting node list. select and selectBatch
 * then apply Selector classes in order, each replacing the list with its output, and result
 * returns the current list.
 */
package com.taobao.message.msgboxtree.helper;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describe: takes a node list from a tree and narrows it with a chain of {@link Selector}s.
 */
public class NodeSelector {

    static {
        d_2.a(196275350);
    }

    public static Source create(Tree tree, CallContext callContext) {
        return new Source(tree, callContext);
    }

    public static class Source {

        public Tree tree;
        public CallContext callContext;

        static {
            d_2.a(1068599305);
        }

        public Source(Tree tree, CallContext callContext) {
            this.tree = tree;
            this.callContext = callContext;
        }

        public SelectLine find(int dataType, Code code) {
            // The starting list is exactly what listLinkNode returns for the data type and code,
            // and the first selector receives it unchanged.
            return new SelectLine(tree, tree.listLinkNode(dataType, code), callContext);
        }

        public SelectLine from(Code nodeCode) {
            List<Node> list = new ArrayList<>();
            // Starts the pipeline from a single node, the one getNode returns for nodeCode.
            list.add(tree.getNode(nodeCode));
            return new SelectLine(tree, list, callContext);
        }
    }

    public static class SelectLine {

        public Tree tree;
        public List<Node> list;
        public CallContext callContext;
        /**
         * The cache belongs to one SelectLine, so a selector class is created at most once per
         * pipeline and is not shared with other pipelines.
         */
        public Map<Class, Selector> instanceCache = new ConcurrentHashMap<>();

        static {
            d_2.a(1541141502);
        }

        public SelectLine(Tree tree, List<Node> list, CallContext callContext) {
            this.tree = tree;
            this.list = list;
            this.callContext = callContext;
        }

        public List<Node> result() {
            return list;
        }

        public SelectLine select(Class<? extends Selector> selectorSource) {
            return selectBatch(selectorSource);
        }

        /**
         * Selectors run in argument order and each sees the previous one's output. A null array
         * leaves the list unchanged. Returning this allows further chained calls.
         */
        public SelectLine selectBatch(Class<? extends Selector>... selectorSourceArr) {
            if (selectorSourceArr != null) {
                for (Class<? extends Selector> clazz : selectorSourceArr) {
                    Selector selector = null;
                    if (instanceCache.containsKey(clazz)) {
                        selector = instanceCache.get(clazz);
                    } else {
                        try {
                            // This needs an accessible no-arg constructor. If creation fails, the
                            // stack trace is printed, nothing is cached, and this selector is
                            // skipped while later ones still run.
                            selector = clazz.newInstance();
                            instanceCache.put(clazz, selector);
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    if (selector != null) {
                        list = selector.select(tree, list, callContext);
                    }
                }
            }
            return this;
        }

    }
}
