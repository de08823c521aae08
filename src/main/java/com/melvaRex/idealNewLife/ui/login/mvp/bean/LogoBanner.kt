/*
 * The banner list that LogoModel's request yields and LogoView.showBanner takes.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.bean

data class LogoBanner(val banner: List<Banner>)
