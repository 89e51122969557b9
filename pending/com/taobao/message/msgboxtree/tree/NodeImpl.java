/*
 * Holds one node of the message box tree: its own code, its parent's code, the code of its backing
 * data, and the entity itself, plus status, sorting and sync settings. The integer type picks the
 * node kind, and the kind decides how entity-backed values are read. Property maps come from a
 * Session's session data or a Folder's view data. The sort key comes from a Message's send time,
 * or from the property named by the sort data's parameter. Type defaults to 0, which reads as a
 * folder, so it should match the entity before property maps or sort keys are read.
 */
package com.taobao.message.msgboxtree.tree;

import androidx.annotation.Keep;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.tree.sort.SortData;
import com.taobao.message.msgboxtree.tree.sort.linear.LinearChildSortData;
import com.taobao.message.msgboxtree.util.ContentNodeValueUtil;
import com.taobao.message.msgboxtree.util.PropertyKey;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import g.q.i.a.g.d_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Keep
public class NodeImpl<DATA> implements ContentNode<DATA> {

    public static final String TAG = "NodeImpl";

    public int configNode;

    public Code nodeCode;

    public Code parentCode;

    public boolean isVirtual;

    public int childSortType = 0;

    public Object childSortData = new LinearChildSortData();

    public int sortType = 0;

    /**
     * Defaults to an empty SortData, so getSortKey can read its sort parameter without a null
     * check unless setSortData is given null.
     */
    public SortData sortData = new SortData();

    /**
     * 0 makes isValid true and 2 makes isVisible false; any other value, such as 1, is both
     * invalid and visible.
     */
    public int status;

    /**
     * Selects the node kind tested by the is...Node methods: 0 folder, 1 session, 2 message, 3
     * mirror; other values match none of them.
     */
    public int type;

    public Code dataId;

    /**
     * Starts as an empty map; setComputedMap ignores null, so it stays non-null unless the public
     * field is assigned directly.
     */
    public Map<String, Computed> computedMap = new HashMap<>(2);

    public DATA entityData;

    public String version;

    public boolean isNeedInit;

    public int syncMode;

    public ChildDefaultValue childDefault;

    public String mergeTag;

    /**
     * Starts empty and, like computedMap, is only replaced by a non-null map through setExt.
     */
    public Map<String,Object> ext = new HashMap<>();

    static {
        d_2.a(575616359);
        d_2.a(-441351722);
    }


    public NodeImpl() {

    }

    public NodeImpl(Code nodeId, Code parentIdentifier, boolean isVirtual, int type, Code dataId, DATA entityData) {
        this.nodeCode = nodeId;
        this.parentCode = parentIdentifier;
        this.isVirtual = isVirtual;
        this.type = type;
        this.dataId = dataId;
        this.entityData = entityData;
    }

    /**
     * Routes computedMap through setComputedMap, so passing null keeps the empty default instead
     * of storing null; every other field keeps its default.
     */
    public <T> NodeImpl(Code nodeId, Code parentIdentifier, boolean isVirtual, Map<String, Computed> computedMap, int type, Code dataId, DATA entityData){
        this.nodeCode = nodeId;
        this.parentCode = parentIdentifier;
        this.isVirtual = isVirtual;
        setComputedMap(computedMap);
        this.type = type;
        this.dataId = dataId;
        this.entityData = entityData;
    }

    @Override
    public ChildDefaultValue getChildDefault() {
        return childDefault;
    }

    @Override
    public Object getChildSortData() {
        return childSortData;
    }

    @Override
    public int getChildSortType() {
        return childSortType;
    }

    @Override
    public Map<String, Computed> getComputedMap() {
        return computedMap;
    }

    public int getConfigNode() {
        return configNode;
    }

    @Override
    public Code getDataCode() {
        return dataId;
    }

    @Override
    public DATA getEntityData() {
        return entityData;
    }

    @Override
    public Map<String,Object> getExt() {
        return ext;
    }

    /**
     * Returns the entity's local string map, first attaching an empty one to the entity when it
     * has none, so writes through the returned view land in the entity. Message nodes, mirror
     * nodes and entities whose class doesn't match the node type get null. Each call builds a new
     * synchronized view. Example: a session node whose Session has no local data gets a fresh map
     * attached, and a put through the result is then seen in session.getLocalData().
     */
    @Override
    public Map<String, String> getLocalPropertyMap() {
        if(isMessageNode()){
            return null;
        }
        if(isSessionNode()){
            if(getEntityData() instanceof Session){
                Session session = (Session) getEntityData();
                if(session.getLocalData() == null) {
                    session.setLocalData(new HashMap<String, String>(4));
                }
                return Collections.synchronizedMap(session.getLocalData());
            }
        }else if(isFolderNode()) {
            if(getEntityData() instanceof Folder){
                Folder folder = (Folder) getEntityData();
                if(folder.getLocalData() == null) {
                    folder.setLocalData(new HashMap<String, String>(4));
                }
                return Collections.synchronizedMap((folder).getLocalData());
            }
        }
        return null;
    }

    @Override
    public String getMergeTag() {
        return mergeTag;
    }

    @Override
    public Code getNodeCode() {
        return nodeCode;
    }

    @Override
    public Code getParentCode() {
        return parentCode;
    }

    /**
     * Unlike getLocalPropertyMap this never creates the map: the Session's session data or the
     * Folder's view data must already exist, because Collections.synchronizedMap throws
     * NullPointerException on null. Message and mirror nodes, and entities of the wrong class, get
     * null.
     */
    @Override
    public Map<String, String> getPropertyMap() {
        if(isMessageNode()){
            return null;
        }
        if(isSessionNode()){
            if(getEntityData() instanceof Session){
                Session session = (Session) getEntityData();
                return Collections.synchronizedMap(session.getSessionData());
            }
        }else if(isFolderNode()) {
            if(getEntityData() instanceof Folder){
                Folder folder = (Folder) getEntityData();
                return Collections.synchronizedMap(folder.getViewData());
            }
        }
        return null;
    }

    @Override
    public SortData getSortData() {
        return sortData;
    }

    /**
     * Starts at -1 and keeps it when no case applies. A message node uses the Message send time. A
     * session or folder node reads the property named by the sort parameter as a long, and only
     * when the backing map exists. Example: a folder whose Folder has no view data, or any mirror
     * node, yields -1.
     */
    @Override
    public long getSortKey() {
        long key = -1L;
        if(isMessageNode()) {
            if(getEntityData() instanceof Message) {
                key = ((Message)getEntityData()).getSendTime();
            }
        } else if(isSessionNode()) {
            if (getEntityData() instanceof Session && ((Session)getEntityData()).getSessionData() != null) {
                key = ContentNodeValueUtil.getLong(this, new PropertyKey(getSortData().getSortParam()));
            }
        } else if(isFolderNode()) {
            if (getEntityData() instanceof Folder && ((Folder)getEntityData()).getViewData() != null) {
                key = ContentNodeValueUtil.getLong(this, new PropertyKey(getSortData().getSortParam()));
            }
        }
        return key;
    }

    @Override
    public int getSortType() {
        return sortType;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getSyncMode() {
        return syncMode;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean isFolderNode() {
        return type == 0;
    }

    @Override
    public boolean isMessageNode() {
        return type == 2;
    }

    @Override
    public boolean isMirrorNode() {
        return type == 3;
    }

    @Override
    public boolean isNeedInit() {
        return isNeedInit;
    }

    @Override
    public boolean isSessionNode() {
        return type == 1;
    }

    @Override
    public boolean isValid() {
        return status == 0;
    }

    @Override
    public boolean isVirtual() {
        return isVirtual;
    }

    @Override
    public boolean isVisible() {
        // status 2 marks a deleted node
        return status != 2;
    }

    @Override
    public void setChildDefault(ChildDefaultValue childDefault) {
        this.childDefault = childDefault;
    }

    @Override
    public void setChildSortData(Object childSortData) {
        this.childSortData = childSortData;
    }

    @Override
    public void setChildSortType(int childSortType) {
        this.childSortType = childSortType;
    }

    /**
     * A null argument leaves the current map in place; a non-null map is stored by reference, so
     * later changes to it show through getComputedMap.
     */
    @Override
    public void setComputedMap(Map<String, Computed> computedMap) {
        if(computedMap == null){
            return;
        }
        this.computedMap = computedMap;
    }

    public void setConfigNode(int configNode) {
        this.configNode = configNode;
    }

    @Override
    public void setDataCode(Code dataId) {
        this.dataId = dataId;
    }

    @Override
    public void setEntityData(DATA entityData) {
        this.entityData = entityData;
    }

    /**
     * Same null rule as setComputedMap: a null argument keeps the existing map.
     */
    @Override
    public void setExt(Map<String,Object> ext) {
        if(ext == null){
            return;
        }
        this.ext = ext;
    }

    @Override
    public void setMergeTag(String mergeTag) {
        this.mergeTag = mergeTag;
    }

    public void setNeedInit(boolean needInit) {
        isNeedInit = needInit;
    }

    @Override
    public void setNodeCode(Code nodeId) {
        this.nodeCode = nodeId;
    }

    @Override
    public void setParentCode(Code parentId) {
        this.parentCode = parentId;
    }

    @Override
    public void setSortData(SortData sortData) {
        this.sortData = sortData;
    }

    @Override
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    /**
     * Leaves out computedMap, ext, mergeTag, syncMode, childDefault, configNode and isNeedInit.
     */
    @Override
    public String toString() {
        return "Node{"+
                "version='" + version + "'"+
                ", nodeId='" + nodeCode + "'"+
                ", parentId='" + parentCode + "'"+
                ", isVirtual=" + isVirtual +
                ", childSortType=" + childSortType +
                ", childSortData=" + childSortData +
                ", sortType=" + sortType +
                ", sortData=" + sortData +
                ", status=" + status +
                ", type=" + type +
                ", dataId='" + dataId +"'"+
                ", entityData=" + entityData +
                '}';
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the maps, sort data and entity with
     * this node. If cloning is refused it logs and returns null, so callers must handle null.
     */
    @Override
    public Node clone() {
        try {
            return (Node)super.clone();
        } catch (CloneNotSupportedException e) {
            MessageLog.e(TAG, "clone error");
            return null;
        }
    }
}
