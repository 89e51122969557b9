/*
 * Message passed through the engine: a type, data, a target node Code, an optional taskId and the
 * tree it runs on. The setters for type, data, target and tree are private, so outside code fills
 * them through the obtain factories; taskId has a public setter.
 */
package com.taobao.message.msgboxtree.engine;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.tree.Tree;

public class Task<T>{
    public int mType;//事件类型
    public T mData;//数据
    public Code mTarget;//处理目标node
    public String taskId;
    /**
     * Kept out of JSON output by both the annotation and the transient keyword.
     */
    @JSONField(serialize = false)
    public transient Tree mTree;//整个Tree对象.


    private Task setType(int type){
        this.mType = type;
        return this;
    }

    private Task setData(T data){
        this.mData = data;
        return this;
    }

    private Task setTarget(Code code){
        this.mTarget = code;
        return this;
    }

    private Task setTree(Tree tree){
        this.mTree = tree;
        return this;
    }

    public int getType(){
        return mType;
    }

    public T getData(){
        return mData;
    }

    public Code getTarget(){
        return mTarget;
    }

    public Tree getTree() {
        return mTree;
    }

    public void setTaskId(String taskId){
        this.taskId = taskId;
    }

    public String getTaskId(){
        return  this.taskId;
    }

    public static Task obtain(int type){
        return obtain(type, null, null, null);
    }

    public static Task obtain(int type, Code code){
        return obtain(type, null, code, null);
    }

    public static Task obtain(int type, Tree tree, Code code){
        return obtain(type, tree, code, null);
    }

    public static <T> Task obtain(int type, Code code, T t){
        return obtain(type, null, code, t);
    }



    /**
     * Every other obtain overload ends here; missing arguments are passed as null.
     */
    public static <T> Task<T> obtain(int type, Tree tree, Code code, T t){
        Task<T> task = new Task<>();
        task.setType(type);
        task.setTree(tree);
        task.setTarget(code);
        task.setData(t);
        return task;
    }


    /**
     * Copies the tree and data from another task under a new type and target; taskId is not
     * copied.
     */
    public static Task obtain(int type, Code code, Task task){
        return obtain(type, task.getTree(), code, task.getData());
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // The hashCode in this text is the same task hash LogObserver writes, tying a description
        // to its log lines.
        return "Task{" +
                "mType=" + mType +
                ", mData=" + mData +
                ", mTarget='" + mTarget +
                ", mTaskId='" + taskId +
                ", hashCode=" + this.hashCode() +
                '\'' +
                '}';
    }
}
