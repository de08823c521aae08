/*
 * A goods entry in a subcategory, with its picture URL, name and id.
 */
package com.melvaRex.idealNewLife.ui.classify.mvp.bean

import java.io.Serializable

data class GoodsList(
    val primary_pic_url: String,
    val name: String,
    val id: String
) : Serializable
