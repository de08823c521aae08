/*
 * Marker interface with no members that ties a presenter to a BaseView type.
 */
package com.melvaRex.idealNewLife.base

interface BasePresenterContract<V : BaseView?>
