package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

// 公告详情
interface NoticeDetailPresenter : BasePresenter2<NoticeDetailView>
