/*
 * Minimal view contract: implementers show and hide a loading indicator.
 */
package com.melvaRex.idealNewLife.base

interface BaseView {
    fun showLoading()
    fun hideLoading()
}
