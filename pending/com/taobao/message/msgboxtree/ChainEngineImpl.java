/*
 * Builds the message-box tree from a JSON node list and stores it through the node repository.
 * refreshTreeData reads the JSON from the configurable info provider under a fixed namespace and
 * key. It falls back to the built-in TREE_INFO text when there is no provider or the provider
 * returns an empty value. It then parses the text into QueryTreeInfoData and converts the node
 * list into NodeImpl objects. The IM node is marked as needing init according to the login state
 * of mIdentifier, and the nodes are handed to the repository. Any failure along the way yields
 * null instead of an exception.
 */
package com.taobao.message.msgboxtree;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.TreeEngineImpl;
import com.taobao.message.msgboxtree.remote.NodeConverter;
import com.taobao.message.msgboxtree.remote.QueryTreeInfoData;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.QueryStructResult;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.NodeImpl;

import com.alibaba.fastjson.JSON;
import g.q.i.a.g.d_2;

import java.util.List;

/**
 * engine impl
 */
public class ChainEngineImpl extends TreeEngineImpl {
    public static final String TAG = "ChainEngineImpl";


    public static final String ORANGE_TREE_SWITCH = "tree_switch";

    /**
     * Namespace and key are passed together to getOrangeConfig, and the result is read as the
     * whole tree JSON.
     */
    public static final String ORANGE_TREE_INFO_NAMESPACE = "message_tree_info";

    public static final String ORANGE_TREE_INFO_KEY = "data";

    /**
     * Built-in fallback tree with a root node (nodeId -1, parentNodeId 0) and one virtual child
     * titled Chats (nodeId 1, parent -1) that has isNeedInit true. Both nodes sort by seqNo, and
     * the root's unread count sums its children.
     */
    public static final String TREE_INFO = "{\"nodeList\":[{\"childDefaultVirtual\":\"false\",\"computed\":{\"nonReadNumber\":{\"strategy\":\"sum\"}},\"configNode\":\"1\",\"data\":{\"folderId\":\"-1\",\"viewData\":{\"nonReadNumber\":\"0\",\"seqNo\":\"0\",\"viewModifyTime\":null,\"lastMessageTime\":null,\"lastMessageId\":null,\"title\":\"root\",\"content\":null,\"tabIconUrl\":\"https://laz-img-cdn.alicdn.com/tfs/TB1tt4EBCzqK1RjSZFHXXb3CpXa-240-240.png\",\"remindType\":\"0\"},\"viewType\":\"0\"},\"dataId\":\"-1\",\"ext\":{},\"isVirtual\":\"false\",\"namespace\":\"1\",\"nodeId\":\"-1\",\"parentNodeId\":\"0\",\"sortData\":{\"sortParam\":\"seqNo\"},\"sortType\":\"0\",\"status\":\"0\",\"syncMode\":\"2\",\"type\":\"0\"},{\"childDefaultComputed\":{\"nonReadNumber\":{\"strategy\":\"data\"}},\"childDefaultSyncMode\":\"0\",\"childDefaultVirtual\":\"false\",\"computed\":{\"nonReadNumber\":{\"strategy\":\"sum\"}},\"configNode\":\"1\",\"data\":{\"folderId\":\"1\",\"viewData\":{\"seqNo\":\"0\",\"title\":\"Chats\",\"tabIconUrl\":\"https://laz-img-cdn.alicdn.com/tfs/TB1V8A8BmzqK1RjSZPcXXbTepXa-240-240.png\",\"remindType\":\"0\"},\"viewType\":\"0\"},\"dataId\":\"1\",\"ext\":{\"emptyTip\":\"Once you start a new conversation with a seller about a product, you'll see it listed here.\",\"tag\":\"1\"},\"isNeedInit\":\"true\",\"isVirtual\":\"true\",\"namespace\":\"1\",\"nodeId\":\"1\",\"parentNodeId\":\"-1\",\"sortData\":{\"sortParam\":\"seqNo\"},\"sortType\":\"0\",\"status\":\"0\",\"syncMode\":\"2\",\"type\":\"0\"}],\"treeVersion\":\"1522328956634\"}";

    static {
        d_2.a(-306925897);
    }

    /**
     * forceCache is only forwarded to the base engine, so its effect lives there.
     */
    public ChainEngineImpl(String identifier, boolean forceCache,
                      NodeRepository nodeRepository) {
        super(identifier, forceCache, nodeRepository);
    }

    public ChainEngineImpl(String identifier,
                      NodeRepository nodeRepository) {
        super(identifier, nodeRepository);
    }

    /**
     * 动态刷新tree数据
     */
    @Override
    public QueryStructResult refreshTreeData(final CallContext context) {
        // The single try covers parsing, conversion and the repository call, so a runtime failure
        // in any of them ends in the catch below and returns null.
        try {
            MessageLog.d(TAG, "refreshTreeData. start...");

            ConfigurableInfoProvider configurableInfoProvider = ConfigManager.getInstance().getConfigurableInfoProvider();
            // Starting from TREE_INFO means a missing provider still yields the built-in tree.
            String orangeConfig = TREE_INFO;
            if (configurableInfoProvider != null) {
                // An empty default lets the isEmpty check treat a missing key and a blank value
                // the same way, both falling back to TREE_INFO.
                orangeConfig = configurableInfoProvider.getOrangeConfig(ORANGE_TREE_INFO_NAMESPACE, ORANGE_TREE_INFO_KEY, "");
                if (TextUtils.isEmpty(orangeConfig)) {
                    orangeConfig = TREE_INFO;
                }
            }
            // Malformed JSON throws here and is caught below, while a null parse result returns
            // null at once.
            QueryTreeInfoData queryTreeInfoData = JSON.parseObject(orangeConfig, QueryTreeInfoData.class);
            if (queryTreeInfoData == null) {
                return null;
            }
            // This stays null when the parsed node list is null or empty, so the result then
            // carries the tree version with no nodes.
            List<NodeImpl> nodes = null;
            if (queryTreeInfoData.getNodeList() != null && !queryTreeInfoData.getNodeList().isEmpty()) {
                List<NodeImpl> nodeList = NodeConverter.convert(queryTreeInfoData.getTreeVersion(), queryTreeInfoData.getNodeList());
                if (nodeList != null) {
                    // Defaulting to true keeps the IM node marked for init when the login check
                    // throws.
                    boolean login = true;
                    try {
                        login = Login.isLogin(mIdentifier);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (NodeImpl node : nodeList) {
                        // Only nodes whose code equals IM_NODE_CODE are changed, and every other
                        // node keeps the needInit value set by the converter.
                        if (NodeConstant.IM_NODE_CODE.equals(node.getNodeCode())) {
                            node.setNeedInit(login);
                        }
                    }
                }
                // The repository's return value, not the converted list, becomes the result's node
                // list.
                nodes = mNodeRepository.handleNode(queryTreeInfoData.getTreeVersion(), nodeList, null, 3, context);
            }
            QueryStructResult result = new QueryStructResult();
            result.setTreeVersion(queryTreeInfoData.getTreeVersion());
            result.setNodeList(nodes);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
