/*
 * Checks how BalanceDetailPresenter reports a first page that the stub backend refuses. The view
 * must get showError, not the load-more error or any list callback. The anonymous view records
 * every callback as a string, so the whole sequence of events can be compared with one list.
 */
package com.melvaRex.idealNewLife.ui.mine

import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BalanceList
import com.melvaRex.idealNewLife.ui.mine.mvp.contract.BalanceDetailView
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.BalanceDetailPresenter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BalanceDetailPresenterTest {
    @get:Rule
    val backend = StubBackend()

    /** Paging starts at page 0: a refused first page is the whole list's error, not a load-more one. */
    @Test
    fun aRefusedFirstPageIsShownAsTheListsError() {
        val events = ArrayList<String>()
        val presenter = BalanceDetailPresenter()
        presenter.attachView(object : BalanceDetailView {
            // The two error callbacks record different events, so the test can tell which one the
            // presenter chose.
            override fun showError(msg: String, code: Int) { events += "error" }
            override fun showLoadMoreError(msg: String, code: Int) { events += "loadMoreError" }
            override fun showBalanceDetails(list: List<BalanceList>) { events += "list" }
            override fun showEmpty() { events += "empty" }
            override fun appendBalanceDetails(list: List<BalanceList>) { events += "more" }
            override fun showNoMoreData() { events += "noMore" }
            override fun showLoading() {}
            override fun hideLoading() {}
        })

        // No member is signed in before this call, unlike the screen tests that call
        // backend.signIn first.
        presenter.loadBalanceDetail("", "", 0)

        // The wait ends at the first event, and the assertion then demands that it is the only
        // event and an error.
        awaitMain("the first page's answer") { events.isNotEmpty() }
        assertEquals(listOf("error"), events)
    }
}
