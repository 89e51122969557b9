/*
 * Turns nodes received from the server (RemoteNode) into client-side NodeImpl objects. Each node
 * takes the tree version from the caller and its codes and flags from the remote fields. Sort data
 * is parsed from JSON only for linear sort type 0. The data payload is decoded by node type into a
 * session, message, folder or mirror entity, which also sets the node's data code and, for
 * messages, its node code. A failure to parse ext is swallowed, leaving ext and the merge tag
 * unset.
 */
package com.taobao.message.msgboxtree.remote;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.procotol.ProtocolInfo;
import com.taobao.message.kit.procotol.ProtocolParser;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.model.Mirror;
import com.taobao.message.msgboxtree.tree.ChildDefaultValue;
import com.taobao.message.msgboxtree.tree.NodeImpl;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.msgboxtree.tree.sort.SortData;
import com.taobao.message.msgboxtree.tree.sort.linear.LinearChildSortData;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import app.config.online.JsonUtils;
import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodeConverter {
    /**
     * Key in the ext JSON whose string value becomes the node's merge tag.
     */
    public static final String KEY_MERGE_TAG = "tag";

    static {
        d_2.a(-474241439);
    }

    /**
     * Returns null for a null or empty list. Otherwise it keeps input order and skips elements
     * that convert to null.
     */
    public static List<NodeImpl> convert(String treeVersion, List<RemoteNode> remoteNodes){
        if(remoteNodes == null || remoteNodes.isEmpty()){
            return null;
        }
        List<NodeImpl> nodes = new ArrayList<>();
        for(RemoteNode remoteNode : remoteNodes){
            NodeImpl node = convert(treeVersion, remoteNode);
            if(node != null){
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * 转换为客户端使用的Node
     * version在当前对象中获取不到,需要指定进来
     */
    public static NodeImpl convert(String treeVersion, RemoteNode remoteNode){
        if(remoteNode == null){
            return null;
        }
        NodeImpl node = new NodeImpl();
        // RemoteNode has no version field, so every node converted in one call gets the same
        // treeVersion passed in here.
        node.setVersion(treeVersion);
        node.setNodeCode(new Code(remoteNode.getNodeId()));
        node.setParentCode(new Code(remoteNode.getParentNodeId()));
        node.setConfigNode(remoteNode.getConfigNode());
        node.setVirtual(remoteNode.isVirtual());
        node.setSyncMode(remoteNode.getSyncMode());
        node.setType(remoteNode.getType());
        node.setStatus(remoteNode.getStatus());
        // Default data code. The type-specific branches below may overwrite it with the code of
        // the decoded entity.
        node.setDataCode(new Code(remoteNode.getDataId()));
        node.setNeedInit(remoteNode.isNeedInit());
        node.setChildSortType(remoteNode.getChildSortType());
        if(remoteNode.getExt() != null){
            // Ext that fails to parse is ignored, and the node is left without ext.
            try{
                node.setExt(JsonUtils.parseObject(remoteNode.getExt()));
            }catch (Exception e){

            }
        }
        // Empty linear default, replaced only when child sort type is 0 and the server sent child
        // sort data.
        node.setChildSortData(new LinearChildSortData());
        // sort type 0: linear
        if(remoteNode.getChildSortType() == 0
                && remoteNode.getChildSortData()!= null){
            node.setChildSortData(JsonUtils.parseObject(remoteNode.getChildSortData(), LinearChildSortData.class));
        }

        node.setSortType(remoteNode.getSortType());
        node.setSortData(new SortData());
        if(remoteNode.getSortType() == 0
                && remoteNode.getSortData() != null){
            node.setSortData(JsonUtils.parseObject(remoteNode.getSortData(), SortData.class));
        }
        if(remoteNode.getData() != null){
            // node types: 0 folder, 1 session, 2 message, 3 mirror
            if(remoteNode.getType() == 1){
                // Session payloads go through ProtocolParser. The node gets an entity only when
                // parsing succeeds and the body is a Session.
                Result result = ProtocolParser.process(remoteNode.getData());
                if(result.isSuccess() && result.getData() != null && ((ProtocolInfo)result.getData()).bodyEntity instanceof Session){
                    Session session = (Session)((ProtocolInfo)result.getData()).bodyEntity;
                    if(session != null){
                        Map sessionData = session.getSessionData();
                        Map localData = session.getLocalData();
                        // Creates localData when it is missing, so the summary values below always
                        // have a map to go into.
                        if(localData == null){
                            localData = new HashMap<>();
                            session.setLocalData(localData);
                        }
                        if(sessionData != null) {
                            // Copies the last message summary, its time and the unread count from
                            // sessionData into localData. The count is stored as a string, and a
                            // missing value gives "0".
                            localData.put("lastMsgSummry", sessionData.get("content"));
                            localData.put("lastMsgTime", sessionData.get("viewModifyTime"));
                            localData.put("nonReadNumber", String.valueOf(ValueUtil.getInteger(sessionData, "nonReadNumber", 0)));
                        }
                        node.setEntityData(session);
                        node.setDataCode(session.getSessionCode());
                    }
                }
            }else if(remoteNode.getType() == 2){
                Result result = ProtocolParser.process(remoteNode.getData());
                if(result.isSuccess() && result.getData() != null && ((ProtocolInfo)result.getData()).bodyEntity instanceof Message){
                    Message message = (Message)((ProtocolInfo)result.getData()).bodyEntity;
                    if(message != null){
                        node.setEntityData(message);
                        node.setDataCode(message.getMessageCode());
                        // For messages, the node code itself is rebuilt from the message code and
                        // replaces the remote nodeId.
                        node.setNodeCode(ContentNodeBuilder.buildNodeCodeWithMessage(message.getMessageCode()));
                    }
                }
            }else if(remoteNode.getType() == 0){
                Folder folder = JsonUtils.parseObject(remoteNode.getData(), Folder.class);
                if(folder != null){
                    node.setEntityData(folder);
                    // A folder node's data code is its folderId.
                    node.setDataCode(new Code(folder.getFolderId()));
                }
            }else if(remoteNode.getType() == 3){
                Mirror mirror = JsonUtils.parseObject(remoteNode.getData(), Mirror.class);
                if(mirror != null){
                    node.setEntityData(mirror);
                    // A mirror node's data code is the id of the node it relates to.
                    node.setDataCode(new Code(mirror.getRelatedNodeId()));
                }
            }
        }
        // ComputeConverter parses the computed JSON string into a map of Computed values.
        node.setComputedMap(ComputeConverter.convert(remoteNode.getComputed()));

        if(remoteNode.getExt() != null){
            try{
                // Ext is parsed a second time here just to read the merge tag. A parse failure
                // leaves the merge tag unset.
                node.setMergeTag(JsonUtils.parseObject(remoteNode.getExt()).getString(KEY_MERGE_TAG));
            }catch (Exception e){

            }
        }
        // Child defaults are always attached, built from the three childDefault fields of the
        // remote node.
        ChildDefaultValue childDefaultValue = new ChildDefaultValue();
        childDefaultValue.setVirtual(remoteNode.isChildDefaultVirtual());
        childDefaultValue.setSyncMode(remoteNode.getChildDefaultSyncMode());
        childDefaultValue.setComputedMap(ComputeConverter.convert(remoteNode.getChildDefaultComputed()));
        node.setChildDefault(childDefaultValue);
        return node;
    }
}
