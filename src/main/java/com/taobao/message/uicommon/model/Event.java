/*
 * Generic event carrier: a name or an integer key identifies the event, object holds the typed
 * payload, and ext, arg0 to arg2 and position hold loose extras. Each constructor sets only the
 * fields it takes, and every other field keeps its Java default of null or 0.
 */
package com.taobao.message.uicommon.model;

/**
 * 事件，消息模块中各个事件都由此模型传递
 */
public class Event<T> {
    //event 名称
    public String name;
    //key
    public int key;
    //事件源
    public String source;
    //携带数据对象
    public T object;
    //附加数据
    public Object ext;
    //参数0
    public Object arg0;
    //参数1
    public Object arg1;
    //参数2
    public Object arg2;
    //位置信息
    public int position;

    public Event(){

    }

    public Event(String name){
        this.name = name;

    }
    public Event(int key){
        this.key = key;
    }
    public Event(String name, T object){
        this.name = name;
        this.object = object;

    }
    public Event(String name, T object, int position){
        this.name = name;
        this.object = object;
        this.position = position;
    }

    /**
     * The third argument is stored in arg0, not in ext.
     */
    public Event(int key,T object,Object object0){
        this.key = key;
        this.object = object;
        this.arg0 = object0;
    }
}
