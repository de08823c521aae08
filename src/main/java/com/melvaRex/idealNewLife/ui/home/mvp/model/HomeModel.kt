/*
 * Gathers five independent home-screen requests on homeService(). Each method builds its own call
 * and applies SchedulerUtils.ioToMain() through compose. None of them depends on another being
 * called first or on any shared state.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeSumBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.ParentCategoryBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BestGroupProductBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.SysNoticeBean
import io.reactivex.Observable

class HomeModel {
    fun getBanner(): Observable<BaseBean<BannerBean>> {

        // With no parameters, every call sends the same banner request.
        return RetrofitManager.homeService().getBannerList().compose(SchedulerUtils.ioToMain())

    }

    /**
     * Takes no arguments, unlike getSysNotice, which is paged.
     */
    fun getNoticeSum(): Observable<BaseBean<NoticeSumBean>> {

        return RetrofitManager.homeService().getMsgAmount().compose(SchedulerUtils.ioToMain())

    }

    /**
     * Uses the same endpoint and arguments as SysNoticeModel.getSysNotice; page and pageSize are
     * passed through unchanged, with no range check here.
     */
    fun getSysNotice(page: Int, pageSize: Int): Observable<BaseBean<List<SysNoticeBean>>> {

        return RetrofitManager.homeService().getSysNoticeList(page, pageSize).compose(SchedulerUtils.ioToMain())

    }

    /**
     * Returns BestGroupProductBean, not ParentCategoryBean like getParentCategory, so the two
     * results are not interchangeable.
     */
    fun bestGroupProduct(): Observable<BaseBean<BestGroupProductBean>> {

        return RetrofitManager.homeService().getBestGroupProduct().compose(SchedulerUtils.ioToMain())

    }

    fun getParentCategory(): Observable<BaseBean<ParentCategoryBean>> {

        return RetrofitManager.homeService().getParentCategory().compose(SchedulerUtils.ioToMain())

    }
}
