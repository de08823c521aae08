/*
 * Top-level category with its id, display name and banner image path.
 */
package com.melvaRex.idealNewLife.ui.classify.mvp.bean

import java.io.Serializable

data class ClassifyBean(
    val id: String,
    val name: String,
    val banner_url: String
) : Serializable
