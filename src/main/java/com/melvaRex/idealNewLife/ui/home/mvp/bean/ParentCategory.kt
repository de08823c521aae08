/*
 * Immutable category record; unlike the notice beans here, it is not Serializable.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

data class ParentCategory(
        val banner_url: String,
        val icon_url: String,
        val id: Int,
        val name: String,
        val level: String)
