/*
 * Opens the page a home banner points to, chosen by its media_type, with the first comma-separated
 * part of its link as the argument. A null or empty link, or a media_type other than 0, 2, 3 or 4,
 * opens nothing.
 */
package com.melvaRex.idealNewLife.module.home

import android.content.Context
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.home.activity.GoodGeneralGroupActivity
import com.melvaRex.idealNewLife.ui.home.activity.GoodsClassifyActivity
import com.melvaRex.idealNewLife.ui.home.activity.WebActivity
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerInfo

object BannerNavigator {
    /**
     * 按 banner 的类型打开对应页面，链接按逗号分隔，取第一项作为参数
     * */
    fun openBanner(item: BannerInfo, context: Context) {
        val link = item.link

        if (link != null && link.isNotEmpty()) {
            // A trailing empty part is dropped, so "12,34" gives ["12","34"] and "5," gives ["5"].
            // Types 0, 2 and 4 then parse split[0] with toInt().
            val split = link.split(Regex(",")).dropLastWhile { it.isEmpty() }
            when (item.media_type) {
                0 -> {//商品
                    GoodsDetailActivity.GoodsDetailCompanion.start(context, split[0].toInt())
                }
                2 -> {//商品分类
                    GoodsClassifyActivity.start(context, item.name, split[0].toInt())
                }
                3 -> {
                    WebActivity.WebCompanion.start(context, item.name, split[0])
                }

                4 -> {//拼团
                    // Only the value 1 opens a page. Any other group type is ignored.
                    when (split[0].toInt()) {
                        1 -> {//普通拼团
                            GoodGeneralGroupActivity.start(context, item.name)
                        }
                    }
                }
            }
        }
    }
}
