/*
 * A subcategory with its parent id, display order and list of goods.
 */
package com.melvaRex.idealNewLife.ui.classify.mvp.bean

import java.io.Serializable

data class TwoClassify(
    val id: String,
    val name: String,
    val parentId: String,
    val showIndex: String,
    val goods: List<GoodsList>
) : Serializable
