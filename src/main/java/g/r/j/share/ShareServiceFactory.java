/*
 * Hands out a new ShareServiceImpl on every get. When one is handed back through setValue, it
 * releases its config processor; other ShareHandler types are ignored.
 */
package g.r.j.share;

import share.model.ShareHandler;
import util.holder.ValueHolder;

/**
 * 创建分享服务实例；传回的实例若为ShareServiceImpl则释放其资源
 */
public class ShareServiceFactory implements ValueHolder<ShareHandler> {

    @Override
    public void setValue(ShareHandler o) {
        if (o instanceof ShareServiceImpl) {
            ShareServiceImpl serviceImpl = (ShareServiceImpl)o;
            serviceImpl.release();
        }
    }

    @Override
    public ShareHandler get() {
        return new ShareServiceImpl();
    }
}
