/*
 * Single-method callback interface that receives an MtopBusiness object.
 */
package app.cart.binding;

import com.taobao.tao.remotebusiness.MtopBusiness;

public interface BusinessListener {
    void onBusinessResult(MtopBusiness mtopBusiness);
}
