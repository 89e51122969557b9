package app.recycler.base;

/**
 * 列表项绑定模型的基类
 *
 */
public abstract class BaseModel {
}
