package com.melvaRex.idealNewLife.base

/**
 * Marker interface tying a presenter to a BaseView subtype.
 */
interface BasePresenter2<V : BaseView?>
