/*
 * Response wrapper that holds the child categories of one parent.
 */
package com.melvaRex.idealNewLife.ui.classify.mvp.bean

import java.io.Serializable

data class TwoClassifyBean(
    val childCategory: List<TwoClassify>
) : Serializable
