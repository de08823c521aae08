/*
 * Browsing-history screen: it lists tracked goods from TrackPresenter in a RecyclerView and opens
 * a goods detail page when a row is tapped. It deletes one entry from that entry's button, or all
 * entries after a confirmation dialog. initPresenter attaches the presenter and installs the
 * adapter, while the list itself is fetched by retryLoad and again after clearing. Both outcomes
 * of clearing call getTracks, so the list is reloaded whether or not the clear worked.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.mvp.view2.TrackView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TrackListBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.TrackPresenter
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.view.dialog.ChoiceDialog
import kotlinx.android.synthetic.main.activity_track.*
import kotlinx.android.synthetic.main.item_collet_layout.view.*

class TrackActivity : BaseActivity(), TrackView {
    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, TrackActivity::class.java))
        }
    }

    private val mAdapter by lazy { MyAdapter(this) }
    // Not private, so the inner adapter can call it for per-item deletes.
    val presenter by lazy { TrackPresenter() }
    override fun getLayoutResId() = R.layout.activity_track
    override fun initViews() {}

    override fun initData() {
        del_All.setOnClickListener {
            ChoiceDialog.show(supportFragmentManager, "是否清空足迹列表").setCallback { result ->
                when (result) {
                    // Called with no argument to clear the whole list; the item delete button
                    // passes one id instead.
                    true -> presenter.delTracks()
                    false -> {}
                }
            }
        }
    }

    override fun initListeners() {
        titleName.text = ""
        backLayout.setOnClickListener { finish() }
        StatusBarUtil.with(this)
                .setTranslucent(false)
                .setLightStatusBar(true)
                .setColor(Color.WHITE).apply()
    }

    // Attaches the view and installs the adapter that showTrackList later fills.
    override fun initPresenter() {
        presenter.attachView(this)
        statusView = multipleStatusView
        track_rlv.layoutManager = LinearLayoutManager(this)
        track_rlv.adapter = mAdapter
    }

    override fun retryLoad() {
        presenter.getTracks()
    }

    // A RESULT_TOKEN_ERROER code shows the no-network state; any other code shows the error state
    // plus a toast.
    override fun showFailure(msg: String, code: Int) {
        when (code) {
            ErrorCodes.RESULT_TOKEN_ERROER -> {
                statusView?.showNoNetwork()
            }
            else -> {
                statusView?.showError()
                this.showToast(msg)
            }
        }
    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    override fun hideLoading() {
        statusView?.showContent()
    }

    override fun onDeleteAllSuccess() {
        showToast("")
        presenter.getTracks()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onDeleteAllFailed() {
        showToast("")
        presenter.getTracks()
    }

    @SuppressLint("")
    override fun showTrackList(bean: List<TrackListBean>) {
        // The count is the size of this response, e.g. 12 beans give "12条", followed by the fixed
        // note about the 30-entry cap.
        track_title.text = "${bean.size}条，最多为您保存30条"
        // An empty list switches to the empty state without calling setItems, so the adapter keeps
        // whatever it held before.
        if (bean.isEmpty()) {
            statusView?.showEmpty()
        } else {
            mAdapter.setItems(bean)
        }
    }

    // Inner so each row can reach the activity's presenter; rows inflate item_collet_layout.
    inner class MyAdapter(context: Context) : BaseListAdapter<TrackListBean>(context, R.layout.item_collet_layout) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            // If items is null, bean is null: the image address becomes the text "null", the name
            // is cleared, and delete sends an empty id.
            val bean = items?.get(position)
            ImageLoader.loadImage(context, "" + bean?.primary_pic_url, holder.itemView.iv_goodsImage)
            holder.itemView.tv_goodsName?.text = bean?.name
            holder.itemView.iv_collect?.apply {
                setOnClickListener {
                    presenter.delTracks(bean?.id ?: "")
                }
            }
            // Passes the bean's goods_id and categoryId, either of which may be null.
            holder.itemView.setOnClickListener {
                GoodsDetailActivity.start(context, bean?.goods_id, bean?.categoryId)
            }
        }
    }
}
