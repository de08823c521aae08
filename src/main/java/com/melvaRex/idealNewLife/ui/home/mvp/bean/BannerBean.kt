/*
 * Holds three banner lists, each a mutable list of BannerInfo entries.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

data class BannerBean(val banner:MutableList<BannerInfo>,val bannercentre:MutableList<BannerInfo>,val bannerBottom:MutableList<BannerInfo>)
