/*
 * Bundles four read-only String values into one Serializable object compared by value.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

data class MyXCoinInfo(
    val releaseRate: String,
    val totalIntegration: String,
    val integration: String,
    val freezeIntegration: String
) : Serializable
