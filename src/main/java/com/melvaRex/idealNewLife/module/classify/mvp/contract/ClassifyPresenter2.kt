package com.melvaRex.idealNewLife.module.classify.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Presenter contract bound to ClassifyView; it adds nothing beyond BasePresenter2.
 */
interface ClassifyPresenter2 :BasePresenter2<ClassifyView>
