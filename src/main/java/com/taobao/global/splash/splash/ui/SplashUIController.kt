/*
 * Shows a splash screen. showSplash fetches a stored material on the IO dispatcher, with a
 * two-second limit, records that it was shown, then attaches and displays it on the main thread.
 * Three cases end in dismissSplash: no material, a failed display, or an exception in the
 * coroutine. Each image view callback (landing click, skip, countdown reaching zero) cancels the
 * countdown, notifies the optional listener and saves the material's last show time. Skip and
 * dismiss also register HotSplashController.
 */
package com.taobao.global.splash.splash.ui

import android.content.Context
import splash.launch.LaunchPresenter
import splash.launch.SplashViews
import app.splash.config.SplashPrefHelper
import g.r.j.f0.splash.fetch.HotSplashController
import g.r.j.f0.splash.fetch.LocalMaterialFetcher
import app.log.Logger
import com.taobao.global.splash.splash.db.MaterialVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * splash display logic
 */
class SplashUIController(private val context: Context, private val listener: LaunchPresenter.SplashListener?) {
    /**
     * Passed to fetchMaterial. Each setShowSplash call changes it and starts a new show attempt.
     */
    private var showSplash = true
    private var material: MaterialVO? = null
    private val materialRepository = LocalMaterialFetcher()
    private val splashImageView = NavitabSplashImageView()

    private val imageViewListener = object : NavitabSplashImageView.Listener {
        override fun onLandClick() {
            splashImageView.cancelCountDown()
            listener?.onSplashAction(material?.action ?: "")
            saveShowTime()
        }

        override fun onSkipClick(time: Long) {
            skipSplashOnCountDown(time)
        }

        override fun onCountDown(time: Long) {
            if (time <= 0L) {
                dismissSplash()
            }
        }

    }

    fun setShowSplash(showSplash: Boolean) {
        this.showSplash = showSplash
        showSplash()
    }

    fun showSplash() {
        GlobalScope.launch {
            // A fetch slower than 2000 ms yields null, so it is handled the same way as having no
            // material.
            val material = withTimeoutOrNull(2000) {
                //设置 timeout
                fetchMaterial()
            }

            if (material == null) {
                skipSplash() //没有获取到 materialVO
                return@launch //返回
            }

            saveMaterialShowState(material)
            // Set before the view is created, so saveShowTime in later callbacks has a material to
            // update.
            this@SplashUIController.material = material
            createSplashView(material)
        }.invokeOnCompletion {
            if (it != null) {
                Logger.error("Splash", SplashUIController::class.java.simpleName,
                        "ON SPLASH SHOW ERROR, ERROR = $it")
                GlobalScope.launch(Dispatchers.Main) {
                    dismissSplash()
                }
            }
        }
    }

    suspend fun createSplashView(material: MaterialVO) {
        withContext(Dispatchers.Main) {
            listener?.onSplashTimeout()
            // An empty SplashViews is used when there is no listener or it returns null.
            val views = listener?.getViews() ?: SplashViews()
            splashImageView.attach(context, imageViewListener, views)
            // If the material cannot be shown, dismiss at once so the listener still gets
            // onSplashShown.
            if (!splashImageView.showMaterial(material)) {
                dismissSplash()
            }
        }
    }

    suspend fun fetchMaterial() = withContext(Dispatchers.IO) {
        materialRepository.fetchMaterial(showSplash)
    }

    suspend fun saveMaterialShowState(material: MaterialVO) {
        withContext(Dispatchers.IO) {
            SplashPrefHelper().setLastShowSplash(material.materialId, System.currentTimeMillis())
        }
    }

    suspend fun skipSplash() {
        withContext(Dispatchers.Main) {
            dismissSplash()
        }
    }

    private fun skipSplashOnCountDown(time: Long) {
        Logger.debug("Splash", SplashUIController::class.java.simpleName,
                "skipSplash on CountDown," + "time =" + time)
        splashImageView.cancelCountDown()
        listener?.onSplashFinished()
        saveShowTime()
        HotSplashController.getInstance().register()
    }

    private fun dismissSplash() {
        splashImageView.cancelCountDown()
        listener?.onSplashShown()
        saveShowTime()
        HotSplashController.getInstance().register()
    }

    private fun saveShowTime() {
        // Does nothing when no material was fetched.
        material?.run {
            lastShowTime = System.currentTimeMillis()
            materialRepository.saveMaterialAsync(this)
        }
    }
}
