/*
 * Provides one shared MallSearchHub through a nested holder class whose static field is created
 * when that holder class is first initialized.
 */
package app.mall.dinamic;

public class MallSearchHub {

    public static MallSearchHub getInstance() {
        return LikeContainerInstanceHolder.getInstance();
    }


    public void init() {
    }

    public static class LikeContainerInstanceHolder {
        public static MallSearchHub INSTANCE = new MallSearchHub();

        public static MallSearchHub getInstance() {
            return INSTANCE;
        }
    }
}
