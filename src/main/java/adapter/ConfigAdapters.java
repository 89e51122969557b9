/*
 * Holds one shared set of adapter objects and decides from them whether the device passes a table
 * check. Outside code fills the public adapter fields and the getters hand them back unchanged.
 * isDeviceAllowed combines the table adapter's switch and its brand and model block lists with a
 * PopLayer check.
 */
package adapter;

import android.os.Build;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IABTestAdapter;
import com.alibaba.poplayer.norm.IConfigUpdateAdapter;
import com.alibaba.poplayer.norm.IModuleSwitchAdapter;
import com.alibaba.poplayer.norm.IMultiProcessAdapter;
import com.alibaba.poplayer.norm.IReopenAdapter;
import com.alibaba.poplayer.norm.ITableAdapter;

public class ConfigAdapters {
    /**
     * Nothing in this class assigns these public fields, so each one stays null until outside code
     * sets it, and any getter may return null.
     */
    public IReopenAdapter reopenAdapter;
    public IMultiProcessAdapter multiProcessAdapter;
    public ITableAdapter tableAdapter;
    public IABTestAdapter abTestAdapter;
    public IModuleSwitchAdapter moduleSwitchAdapter;
    public IConfigUpdateAdapter configUpdateAdapter;

    public static ConfigAdapters getInstance(){
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder{
        public static ConfigAdapters INSTANCE=new ConfigAdapters();
        public static ConfigAdapters getInstance(){
            return INSTANCE;
        }
    }


    public IABTestAdapter getAbTestAdapter() {
        return abTestAdapter;
    }

    public IConfigUpdateAdapter getConfigUpdateAdapter() {
        return configUpdateAdapter;
    }

    public IModuleSwitchAdapter getModuleSwitchAdapter() {
        return moduleSwitchAdapter;
    }

    public IMultiProcessAdapter getMultiProcessAdapter() {
        return multiProcessAdapter;
    }

    public IReopenAdapter getReopenAdapter() {
        return reopenAdapter;
    }

    //确定建表是否满足
    public boolean isDeviceAllowed() {
        boolean ret;
        String model = Build.MODEL;
        String brand = Build.BRAND;

        // Each of these returns false: a null tableAdapter, a disabled table, Build.BRAND found in
        // the black brands list, or Build.MODEL found in the black models list. A null list blocks
        // nothing. For example, a brand that is in the list gives false, and because &&
        // short-circuits, PopLayer.l().u() is then never called.
        ret = tableAdapter != null && tableAdapter.isTableEnable() && !(tableAdapter.getTableBlackBrands() !=
                null && tableAdapter.getTableBlackBrands().contains(brand)) && !(tableAdapter.getTableBlackModels() !=
                null && tableAdapter.getTableBlackModels().contains(model)
        );

        return ret && PopLayer.l().u();
    }

}
