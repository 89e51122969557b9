package com.taobao.message.msgboxtree.repository;

/**
 * Fills the tree from the server: pages of the session list, stored as they arrive.
 */
public interface NodeRepository {
    /**
     * Fetches the session list page after cursor (-1 for the first page) from the list named by
     * nextFromSessionList, stores its sessions and returns the page and where to go on from.
     */
    InitSessionResult initSessionList(long cursor, int pageSize, int accountType, String nextFromSessionList);
}
