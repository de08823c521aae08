/*
 * Holds the IntegralList records that IntegralDetailBean carries in its page field.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

data class IntegralContent (
    val list: MutableList<IntegralList>
) : Serializable
