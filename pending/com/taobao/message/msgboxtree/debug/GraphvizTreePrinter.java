/*
 * Renders tree nodes as Graphviz DOT text and can also write that text to a timestamped .dot file.
 * getContent declares each node first, styling it by the virtual, visible, session and folder
 * flags. It then adds parent-to-child edges through printNodeLink. print builds the same text and
 * writes it into defaultDir, a static that setDefaultDir replaces. Write failures are only
 * printed, and the text is still returned.
 */
package com.taobao.message.msgboxtree.debug;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.tree.Node;

import g.q.i.a.g.d_2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * print tree
 */
public class GraphvizTreePrinter {
    static {
        d_2.a(-93613157);
    }

    /**
     * Shared by every print call, and it resolves relative to the working directory until
     * setDefaultDir changes it.
     */
    public static File defaultDir = new File("./");
    /**
     * 内容格式化
     */
    public static String getContent(Collection<Node> nodeList) {
        StringBuilder builder = new StringBuilder();
        builder.append("digraph G {\n");
        // Left-to-right layout places parents to the left of their children.
        builder.append("rankdir=LR;\n");
        for (Node node : nodeList) {
            // toDisplayName is also used for edge endpoints, so node and edge names match.
            builder.append(node.getNodeCode().toDisplayName()).append(" [style=");
            if (node.isVirtual()) {
                builder.append("dotted");
            } else {
                builder.append("filled");
            }

            builder.append(", shape=");
            // The session check wins over the folder check, and a node that is neither is drawn as
            // plaintext.
            if (node.isSessionNode()) {
                builder.append("ellipse");
            } else if (node.isFolderNode()) {
                builder.append("box");  // or polygon
            } else {
                builder.append("plaintext");
            }

            builder.append(", fillcolor=");
            if (node.isVisible()) {
                builder.append("white");
            } else {
                builder.append("lightgrey");
            }

            builder.append("];\n");
        }

        // Edges are written after all node declarations.
        for (Node node : nodeList) {
            printNodeLink(node.getNodeCode(), node.getParentCode(), builder);
        }

        builder.append("}\n");
        return builder.toString();
    }

    /**
     * one node link
     */
    public static void printNodeLink(Code nodeCode, Code parentCode, StringBuilder builder) {
        // Nodes without a parent code, such as a root, produce no edge.
        if (parentCode == null) {
            return;
        }
        builder.append(parentCode == null ? "" : parentCode.toDisplayName()).append("->").append(nodeCode.toDisplayName()).append(";\n");
    }

    /**
     * print
     */
    public static String print(List<Node> nodeList) {
        String content = getContent(nodeList);
        File file = new File(defaultDir,
                "graphviz-tree-" + new SimpleDateFormat("yyyyMMdd-HH-mm", Locale.getDefault()).format(new Date()) + ".dot");
        OutputStreamWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // writer is still null if the FileWriter constructor threw, for example when the
            // directory is missing.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The content is returned whether or not the file write succeeded.
        return content;
    }

    public static void setDefaultDir(File dir) {
        defaultDir = dir;
        // The result of mkdirs is not checked, so a directory that could not be made only shows up
        // as an IOException during print.
        if (!defaultDir.exists()) {
            defaultDir.mkdirs();
        }
    }
}
