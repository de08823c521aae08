/*
 * Carries two maximum transfer amounts, both kept as strings rather than numbers.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

data class TransferAmountBean(
        val maxTransferAmount: String,
        val totalMaxTransferAmount: String
): Serializable
