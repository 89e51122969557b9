/*
 * Records where one data item sits in FlatAdapter: its index among items, the first index of its
 * binders in the flat binder list, and how many binders it has.
 */
package flatview;

public class ItemHolder<T> {

    //原始数据
    public T item;
    //元素位置
    public int position;

    //binder起始位置
    public int binderStart;

    //总共binder数量
    public int binderCount = 0;

    public ItemHolder(T item, int position,int binderStart){
        this.item = item;
        this.position = position;
        this.binderStart = binderStart;
    }



    /**
     * 增加binder数量
     */
    public void addBinderCount(int count) {
        this.binderCount += count;
    }

    /**
     * Both arguments are deltas added to the current values, and may be negative.
     */
    public void shift(int changedPosition,int changeBinderStart){
        this.position += changedPosition;
        this.binderStart += changeBinderStart;
    }

    /**
     * 获取挂件总数
     */
    public int getBinderCount() {
        return binderCount;
    }

    public T getItem() {
        return item;
    }

    public int getBinderStart() {
        return binderStart;
    }
}
