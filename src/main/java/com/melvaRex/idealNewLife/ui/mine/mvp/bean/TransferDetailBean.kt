/*
 * Pairs an integration string with a TransferContent page, so records are reached through
 * page.list.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

data class TransferDetailBean(
        val integration: String,
        val page: TransferContent
): Serializable
