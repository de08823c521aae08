/*
 * Sets up process-wide state at app start: default header and footer creators for every
 * SmartRefreshLayout, plus a shared application context and WeChat API handle that other code
 * reads statically. The notNull delegates throw IllegalStateException if read before onCreate
 * assigns them.
 */
package com.melvaRex.idealNewLife

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.melvaRex.idealNewLife.utils.AppUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.properties.Delegates

class MyApplication : Application() {
    companion object{
        /**
         * Read by both showToast extensions, so no toast can be shown before onCreate runs.
         */
        var context by Delegates.notNull<Context>()
        var wxapi by Delegates.notNull<IWXAPI>()

        init {
            // The refresh layouts' header and footer, which the layout's kernel doesn't bring itself.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        }
    }
    override fun onCreate() {
        super.onCreate()
        // Assigned before AppUtils.init and the WeChat setup, both of which receive it.
        context = applicationContext
        MultiDex.install(this)
        AppUtils.init(context)
        // The true argument makes the WeChat SDK check the app signature.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        wxapi.registerApp("YOUR_WECHAT_APP_ID")
    }
}
