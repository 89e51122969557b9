/*
 * Exposes an about-page policy read from an OrangeConfig namespace as LiveData. loadPolicy
 * registers this view model as a listener and requests the namespace's configs, each matching
 * update parses the aboutPagePolicy JSON and posts the result, and onCleared unregisters.
 */
package app.myaccount.tab.view

import android.text.TextUtils
import app.config.online.JsonUtils
import com.taobao.orange.OConfigListener
import com.taobao.global.myaccount.tab.entities.AboutPagePolicyEntity
import com.taobao.orange.OrangeConfig
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class AboutPolicyViewModel : ViewModel(), OConfigListener {
    val policy = MutableLiveData<AboutPagePolicyEntity?>()

    fun loadPolicy() {
        OrangeConfig.getInstance().registerListener(arrayOf("tmg_tw_about_policy"), this, true)
        OrangeConfig.getInstance().getConfigs("tmg_tw_about_policy")
    }

    override fun onCleared() {
        super.onCleared()
        OrangeConfig.getInstance().unregisterListener(arrayOf("tmg_tw_about_policy"))
    }

    override fun onConfigUpdate(nameSpace: String?, args: Map<String, String>?) {
        if (TextUtils.equals(nameSpace, "tmg_tw_about_policy")) {
            // An absent key falls back to an empty string before parsing.
            val str = OrangeConfig.getInstance().getConfig("tmg_tw_about_policy", "aboutPagePolicy", "")
            // postValue is used because the listener callback may arrive off the main thread; the
            // LiveData type allows a null entity.
            policy.postValue(JsonUtils.parseObject(str, AboutPagePolicyEntity::class.java))
        }
    }
}
