/*
 * Converts msgboxtree folders and nodes to and from their database models, one at a time or as
 * lists. The Node to NodeModel path keeps the scalar fields as columns. It packs sort data,
 * computed values and child defaults into one JSON data string under the key constants declared
 * below. parseNodeModelToNodeDo reads that string back with the same keys, so the write and read
 * sides must change together. Map fields are copied into fresh HashMaps in both directions, and
 * writing a model stamps create, modify and server time with the current time.
 */
package com.taobao.message.msgboxtree.local.db.utils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.NodeCodeConverter;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.remote.ComputeConverter;
import com.taobao.message.msgboxtree.tree.ChildDefaultValue;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeImpl;
import com.taobao.message.msgboxtree.tree.sort.SortData;
import com.taobao.message.msgboxtree.tree.sort.linear.LinearChildSortData;
import com.taobao.message.orm_common.model.tree.FolderModel;
import com.taobao.message.orm_common.model.tree.NodeModel;

import app.config.online.JsonUtils;
import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBModelConvert {
    /**
     * Keys of the JSON object stored in NodeModel data. The write path spells the same keys as
     * literals, so renaming a key here means renaming it there too.
     */
    public static final String CHILD_SORT_DATA = "childSortData";
    public static final String SORT_DATA = "sortData";
    public static final String COMPUTED = "computed";
    public static final String CHILD_DEFAULT_VIRTUAL = "childDefaultVirtual";
    public static final String CHILD_DEFAULT_SYNC_MODE = "childDefaultSyncMode";
    public static final String CHILD_DEFAULT_COMPUTED = "childDefaultComputed";

    static {
        d_2.a(1555674119);
    }

    /**
     * 批量转换,Folder->FolderModel
     */
    public static List<FolderModel> listParseFolderDoToFolderModel(List<Folder> folders){
        // A null list and an empty list both give null, not an empty list, so callers must check
        // the result for null.
        if(folders == null || folders.size() <= 0){
            return null;
        }
        List<FolderModel> models = new ArrayList<>();
        // Walks from the last index down, so the output is in reverse input order: [a, b, c]
        // becomes models of [c, b, a]. Null results are dropped, so the output can be shorter than
        // the input.
        for(int i = folders.size() -1 ; i >= 0; i--) {
            FolderModel model = parseFolderDoToFolderModel(folders.get(i));
            if(model != null) {
                models.add(model);
            }
        }
        return models;
    }

    /**
     * 批量转换,FolderModel->Folder
     */
    public static List<Folder> listParseFolderModelToFolderDo(List<FolderModel> folderModels){
        if(folderModels == null || folderModels.size() <= 0){
            return null;
        }
        List<Folder> dos = new ArrayList<>();
        // Same reversal and null-dropping as the other list converters.
        for(int i = folderModels.size() -1 ; i >= 0; i--) {
            Folder o = parseFolderModelToFolderDo(folderModels.get(i));
            if(o != null) {
                dos.add(o);
            }
        }
        return dos;
    }

    /**
     * 批量转换,Node->NodeModel
     */
    public static List<NodeModel> listParseNodeDoToNodeModel(List<Node> nodes){
        if(nodes == null || nodes.size() <= 0){
            return null;
        }
        List<NodeModel> models = new ArrayList<>();
        // Reversed order again, so converting a list to models and back returns it in the original
        // order.
        for(int i = nodes.size() -1 ; i >= 0; i--){
            NodeModel model = parseNodeDoToNodeModel(nodes.get(i));
            if(model != null) {
                models.add(model);
            }
        }
        return models;
    }

    /**
     * 批量转换,NodeModel->Node
     */
    public static List<Node> listParseNodeModelToNodeDo(List<NodeModel> nodeModels){
        if(nodeModels == null || nodeModels.size() <= 0){
            return null;
        }
        List<Node> dos = new ArrayList<>();
        for(int i = nodeModels.size() -1 ; i >= 0; i--) {
            Node o = parseNodeModelToNodeDo(nodeModels.get(i));
            if(o != null) {
                dos.add(o);
            }
        }
        return dos;
    }
    /**
     * Folder->FolderModel
     */
    public static FolderModel parseFolderDoToFolderModel(Folder folder){
        if(folder == null){
            return null;
        }
        FolderModel folderModel = new FolderModel();
        folderModel.setFolderId(folder.getFolderId());
        folderModel.setViewType(folder.getViewType());
        // Copies into a new map so the folder and the model never share one map. A null source map
        // becomes an empty map, never null.
        Map<String, String> viewData = new HashMap<>();
        if(folder.getViewData() != null){
            viewData.putAll(folder.getViewData());
        }
        folderModel.setViewData(viewData);
        Map<String, String> localData = new HashMap<>();
        if(folder.getLocalData() != null){
            localData.putAll(folder.getLocalData());
        }
        folderModel.setLocalData(localData);
        // Folder carries no times of its own, so all three are set to now, each from its own call.
        folderModel.setCreateTime(TimeStamp.getCurrentTimeStamp());
        folderModel.setModifyTime(TimeStamp.getCurrentTimeStamp());
        folderModel.setServerTime(TimeStamp.getCurrentTimeStamp());
        return folderModel;
    }

    /**
     * FolderModel->Folder
     */
    public static Folder parseFolderModelToFolderDo(FolderModel folderModel){
        if(folderModel == null){
            return null;
        }
        Folder folder = new Folder();
        folder.setFolderId(folderModel.getFolderId());
        folder.setViewType(folderModel.getViewType());
        Map<String, String> viewData = new HashMap<>();
        if(folderModel.getViewData() != null){
            viewData.putAll(folderModel.getViewData());
        }
        folder.setViewData(viewData);
        Map<String, String> localData = new HashMap<>();
        if(folderModel.getLocalData() != null){
            localData.putAll(folderModel.getLocalData());
        }
        folder.setLocalData(localData);
        return folder;
    }

    /**
     * Node->NodeModel
     */
    public static NodeModel parseNodeDoToNodeModel(Node node){
        if(node == null){
            return null;
        }
        NodeModel nodeModel = new NodeModel();
        // Codes are reduced to plain ids for storage; parseNodeModelToNodeDo wraps them back into
        // new Code objects.
        nodeModel.setNodeId(NodeCodeConverter.getNodeId(node.getNodeCode()));
        nodeModel.setVersion(node.getVersion());
        nodeModel.setParentId(NodeCodeConverter.getNodeId(node.getParentCode()));
        nodeModel.setType(node.getType());
        nodeModel.setIsVirtual(node.isVirtual());
        nodeModel.setSyncMode(node.getSyncMode());
        nodeModel.setSortType(node.getSortType());
        nodeModel.setChildSortType(node.getChildSortType());
        nodeModel.setExt(node.getExt());
        JSONObject extJson = new JSONObject();
        // Each structure is first serialized to its own JSON string and stored as a string value.
        // The data column therefore holds JSON nested inside JSON, and reading it back needs two
        // parses.
        extJson.put("childSortData", JsonUtils.toJSONString(node.getChildSortData()));
        extJson.put("sortData", JsonUtils.toJSONString(node.getSortData()));
        extJson.put("computed", JsonUtils.toJSONString(node.getComputedMap()));
        // Child defaults are written only when present, and their computed map is left out when
        // null. In that case the reader finds no childDefaultComputed key.
        if(node.getChildDefault() != null) {
            extJson.put("childDefaultVirtual", node.getChildDefault().isVirtual());
            if(node.getChildDefault().getComputedMap() != null) {
                extJson.put("childDefaultComputed", JsonUtils.toJSONString(node.getChildDefault().getComputedMap()));
            }
            extJson.put("childDefaultSyncMode", node.getChildDefault().getSyncMode());
        }
        nodeModel.setData(extJson.toJSONString());

        nodeModel.setStatus(node.getStatus());
        nodeModel.setTag(node.getMergeTag());
        nodeModel.setDataId(NodeCodeConverter.getDataId(node.getDataCode()));

        nodeModel.setCreateTime(TimeStamp.getCurrentTimeStamp());
        nodeModel.setModifyTime(TimeStamp.getCurrentTimeStamp());
        nodeModel.setServerTime(TimeStamp.getCurrentTimeStamp());
        nodeModel.setNeedInit(node.isNeedInit());
        return nodeModel;
    }

    /**
     * NodeModel->Node
     */
    public static Node parseNodeModelToNodeDo(NodeModel nodeModel){
        if(nodeModel == null){
            return null;
        }
        NodeImpl node = new NodeImpl<>();
        node.setVersion(nodeModel.getVersion());
        node.setNodeCode(new Code(nodeModel.getNodeId()));
        node.setParentCode(new Code(nodeModel.getParentId()));
        // NodeModel stores no configNode value, so every node read back from the database gets 1.
        node.setConfigNode(1);
        node.setVirtual(nodeModel.isVirtual());
        node.setSyncMode(nodeModel.getSyncMode());
        node.setChildSortType(nodeModel.getChildSortType());
        node.setSortType(nodeModel.getSortType());
        node.setExt(nodeModel.getExt());
        // The data column is expected to hold the JSON written by parseNodeDoToNodeModel.
        JSONObject dataJson = JsonUtils.parseObject(nodeModel.getData());
        String childSortJson = dataJson.getString(CHILD_SORT_DATA);
        String sortJson = dataJson.getString(SORT_DATA);
        String computedMapJson = dataJson.getString(COMPUTED);
        // Starts as an empty linear child sort data and is replaced by the stored value only for
        // child sort type 0. Example: type 0 yields the parsed data, while type 1 keeps new
        // LinearChildSortData().
        Object childSortData = new LinearChildSortData();
        String childDefaultValueComputedMapJson = dataJson.getString(CHILD_DEFAULT_COMPUTED);
        // sort type 0: linear
        if(nodeModel.getChildSortType() == 0) {
            childSortData = JsonUtils.parseObject(childSortJson, LinearChildSortData.class);
        }
        SortData sortData = new SortData();
        // Same rule for sibling sort data: only sort type 0 reads the stored JSON, and other types
        // keep an empty SortData.
        if(nodeModel.getSortType() == 0) {
            sortData = JsonUtils.parseObject(sortJson, SortData.class);
        }
        // With no stored computed key, the node's computed map is left unset.
        if(computedMapJson != null){
            node.setComputedMap(ComputeConverter.convert(computedMapJson));
        }
        node.setChildSortData(childSortData);
        node.setSortData(sortData);
        node.setStatus(nodeModel.getStatus());
        node.setType(nodeModel.getType());
        node.setMergeTag(nodeModel.getTag());
        node.setDataCode(new Code(nodeModel.getDataId()));
        // A ChildDefaultValue is always attached, even to nodes saved without child defaults. Its
        // sync mode and virtual flag are then whatever ValueUtil returns for absent keys.
        ChildDefaultValue childDefaultValue = new ChildDefaultValue();
        childDefaultValue.setComputedMap(ComputeConverter.convert(childDefaultValueComputedMapJson));
        childDefaultValue.setSyncMode(ValueUtil.getInteger(dataJson, CHILD_DEFAULT_SYNC_MODE));
        childDefaultValue.setVirtual(ValueUtil.getBoolean(dataJson, CHILD_DEFAULT_VIRTUAL));
        node.setChildDefault(childDefaultValue);
        node.setNeedInit(nodeModel.isNeedInit());
        return node;
    }
}
