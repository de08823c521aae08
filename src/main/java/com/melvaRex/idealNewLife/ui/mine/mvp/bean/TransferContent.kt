/*
 * Wraps one page of TransferList records, with the current page number held as a string.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

/**
 * Java serialization of this object succeeds only if the concrete list passed in is itself
 * Serializable.
 */
data class TransferContent(
        val currPage: String,
        val list: List<TransferList>
): Serializable
