/*
 * Carries a single member account string, implementing java.io.Serializable like the other
 * transfer beans.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

data class TransferPhoneBean(
        val memberAccount: String
): Serializable
