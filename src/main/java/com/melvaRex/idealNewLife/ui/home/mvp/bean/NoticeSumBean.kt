/*
 * Serializable holder carrying only one integer total, fixed once constructed.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.io.Serializable

data class NoticeSumBean(
        val total: Int) : Serializable
