/*
 * Holds a code-to-node map for one identifier, guarded by a read/write lock. build sets the root
 * NodeConfig and resets the map, and addNode inserts further nodes. getNode looks a code up in the
 * map. On a miss, it asks the SessionDatasource for this identifier for sessions with that code,
 * caches them, and looks again. getNodeConfig returns null until build has run.
 */
package com.taobao.message.msgboxtree.tree.impl;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConfig;
import com.taobao.message.msgboxtree.tree.Tree;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 树层级结构
 * 负责构建树
 * 支持增量添加节点
 */
public class TreeImpl implements Tree {

  public final static String TAG = "TreeImpl";

  /**
   * This is set only by build, and getNodeConfig casts it to NodeConfig.
   */
  public Node mRootNode;
  public Map<Code, Node> mNodeMap;//CodeNode集合(层级没有要求)
  public ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
  public SessionDatasource sessionDatasource = null;
  public String identifier;

  public TreeImpl(String identifier) {
    initData();
    this.identifier = identifier;
    // The session data source is fetched once per tree for this identifier, and getNode uses it on
    // cache misses.
    sessionDatasource = DataSourceManager.getInstance().get(SessionDatasource.class,
        identifier);
  }

  private void lockRead() {
    mReadWriteLock.readLock().lock();
  }

  private void lockWrite() {
    mReadWriteLock.writeLock().lock();
  }

  private void unlockRead() {
    mReadWriteLock.readLock().unlock();
  }

  private void unlockWrite() {
    mReadWriteLock.writeLock().unlock();
  }

  /**
   * The map is created on first use and cleared afterwards, so each build drops every node added
   * earlier.
   */
  private void initData() {
    if (mNodeMap == null) {
      mNodeMap = new HashMap<>(8);
    } else {
      mNodeMap.clear();
    }
  }

  /**
   * Returns true only when no node with the same code is stored yet.
   */
  private boolean checkNode(Node node) {
    if (mNodeMap.containsKey(node.getNodeCode())) {
      return false;
    }
    return true;
  }

  private void addNodeImpl(Node node) {
    // put replaces any existing entry with the same code, so duplicates overwrite rather than
    // fail.
    mNodeMap.put(node.getNodeCode(), node);
  }

  /****************************************** public Methods *****************************************/

  @Override
  public Node getRootNode() {
    lockRead();
    try {
      return mRootNode;
    } finally {
      unlockRead();
    }
  }

  @Override
  public void build(NodeConfig rootNode) {//根据根节点，构建树

    lockWrite();

    try {
      mRootNode = rootNode;//根节点
      // The map is cleared after the root is assigned and before the root is re-added, so the root
      // becomes its first entry.
      initData();
      addNodeImpl(rootNode);

      if (mRootNode == null && Env.isDebug()) {
        throw new IllegalArgumentException("The root node has not been found");
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      unlockWrite();
    }
  }

  @Override
  public void addNode(Node node) {

    lockWrite();
    try {
      // A null node throws only when Env.isDebug() is true.
      if (node == null && Env.isDebug()) {
        throw new IllegalArgumentException("Contains an empty node. Build Tree Error.");
      }
      addNodeImpl(node);
    } finally {
      unlockWrite();
    }
  }

  @Override
  public Node getNode(Code code) {

    // A write lock is taken even though this is a lookup, because a miss may insert loaded
    // sessions into the map.
    lockWrite();

    try {
      Node node = mNodeMap.get(code);

      if (node != null) {
        return node;
      } else {
        List<Code> codeList = new ArrayList<>();
        codeList.add(code);
        // The query uses a one-element code list. Every returned session is cached under its own
        // node code.
        List<SessionModel> sessionModels = sessionDatasource.getSessionsWithCodeList(codeList,
            CallContext.obtain(
                identifier));
        if (sessionModels != null && sessionModels.size() > 0) {
          for (SessionModel sessionModel : sessionModels) {
            addNodeImpl(sessionModel);
          }
        }
      }

      // The result is read back from the map, so a code the data source did not return still
      // yields null.
      return mNodeMap.get(code);
    } finally {
      unlockWrite();
    }
  }

  @Override
  public NodeConfig getNodeConfig() {

    // This reads the root without taking the lock, and it is null before build.
    return (NodeConfig) mRootNode;
  }
}
