/*
 * Pairs an integration value kept as text with its page content.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

data class BalanceDetailBean(
        val integration: String,
        val page: PageContent
)
