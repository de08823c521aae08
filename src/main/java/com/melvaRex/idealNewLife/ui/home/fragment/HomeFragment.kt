package com.melvaRex.idealNewLife.ui.home.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseFragment
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.module.home.BannerNavigator
import com.melvaRex.idealNewLife.module.home.adapter.TabPagerAdapter
import com.melvaRex.idealNewLife.module.home.mvp.contract.HomeView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.home.activity.GoodsClassifyActivity
import com.melvaRex.idealNewLife.ui.home.activity.NoticeActivity
import com.melvaRex.idealNewLife.ui.home.activity.SearchActivity
import com.melvaRex.idealNewLife.ui.home.activity.SearchAssembleActivity
import com.melvaRex.idealNewLife.ui.home.activity.SysNoticeActivity
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerInfo
import com.melvaRex.idealNewLife.ui.home.mvp.bean.ParentCategory
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BestGroupProductBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.SysNoticeBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BestGroupProduct
import com.melvaRex.idealNewLife.ui.home.mvp.presenter.HomePresenter
import com.melvaRex.idealNewLife.utils.GlideImageLoader
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.superluo.textbannerlibrary.ITextBannerItemClickListener
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment(), HomeView {

    // Set when the notice page is opened, so the unread count is reloaded on return
    private var needRefresh = false

    class MyParentCategoryAdapter(context: Context?) :
        BaseListAdapter<ParentCategory>(context, R.layout.item_parent_category) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val c = items[position]
            val lyContainer = holder.findView<LinearLayout>(R.id.ly_container)!!
            lyContainer.setOnClickListener { view ->
                GoodsClassifyActivity.start(context, c.name, c.id)
            }
            // The icon path is appended to the media host, so icon_url is expected to be a
            // relative path.
            ImageLoader.loadImage(
                context,
                "http://media.example/" + c.icon_url,
                holder.findView<ImageView>(R.id.iv_logo)
            )
            holder.findView<TextView>(R.id.tv_title)!!.text = c.name
        }
    }


    // Unlike the other adapters, this one throws right away if the fragment has no context when it
    // is first used.
    class MyBannerCentreAdapter(context: Context?) : BaseListAdapter<BannerInfo>(context!!, R.layout.item_banner_3) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val c = items[position]

            val lyContainer = holder.findView<LinearLayout>(R.id.ly_container)!!
            lyContainer.setOnClickListener {
                context?.let { context ->
                    BannerNavigator.openBanner(c, context)
                }
            }

            ImageLoader.loadImage(
                context,
                "http://media.example/" + c.image_url,
                holder.findView<ImageView>(R.id.iv_image)
            )
        }
    }

    class MyBannerBottomAdapter(context: Context?) : BaseListAdapter<BannerInfo>(context, R.layout.item_banner_2) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val c = items[position]

            val lyContainer = holder.findView<LinearLayout>(R.id.ly_container)!!
            lyContainer.setOnClickListener {
                context?.let { context ->
                    BannerNavigator.openBanner(c, context)
                }
            }

            ImageLoader.loadImage(
                context,
                "http://media.example/" + c.image_url,
                holder.findView<ImageView>(R.id.iv_image)
            )
        }
    }


    class MyBestGroupProductAdapter(context: Context?) : BaseListAdapter<BestGroupProduct>(context, R.layout.item_parent_category_3) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            val c = items[position]
            val lyContainer = holder.findView<LinearLayout>(R.id.ly_container)!!
            lyContainer.setOnClickListener {
                GoodsDetailActivity.start(context, c.id, 13)
            }
            ImageLoader.loadImage(
                context,
                "http://media.example/" + c.primaryPicUrl,
                holder.findView<ImageView>(R.id.iv_logo)
            )
            holder.findView<TextView>(R.id.tv_title)!!.text = c.goodsName
            // The price is shown with a yuan sign prefixed directly to groupPrice.
            holder.findView<TextView>(R.id.tv_price)!!.text = "￥" + c.groupPrice
        }
    }

    // The adapters are lazy, so context is read on first use in initData, after the fragment is
    // attached, not at construction.
    private val myParentCategoryAdapter by lazy { MyParentCategoryAdapter(context) }

    private val myBannerCentreAdapter by lazy { MyBannerCentreAdapter(context) }

    private val myBannerBottomAdapter by lazy { MyBannerBottomAdapter(context) }

    private val myBestGroupProductAdapter by lazy { MyBestGroupProductAdapter(context) }

    private val presenter by lazy { HomePresenter() }

    private val bannerList = arrayListOf<BannerInfo>()

    override fun initViews() {
        notice.setOnClickListener {
            needRefresh=true
            NoticeActivity.launch(context)
        }

        tv_pt.setOnClickListener {
            SearchAssembleActivity.start(context)
        }

        // The index i refers to a position in bannerList, because the images were added in the
        // same order in showBanner.
        banner.setOnBannerListener { i ->
            val info = bannerList[i]
            context?.let {
                BannerNavigator.openBanner(
                    info,
                    it
                )
            }
        }

        search_ly.setOnClickListener {
            SearchActivity.launch(context)
        }

        sys_notice_ll.setOnClickListener {
            SysNoticeActivity.start(context)
        }

        tv_sys_notice.setItemOnClickListener(object : ITextBannerItemClickListener {
            override fun onItemClick(data: String, position: Int) {
                SysNoticeActivity.start(context)
            }
        })


        //创建Fragment
        val titles = arrayOf(
            "全部",
            "正在拼团",
        )
        val fragmentList = arrayListOf<Fragment>()
        // One HomeDataFragment is created per title, and the title's index is passed so each page
        // knows which list it shows.
        titles.forEachIndexed { index, string ->
            fragmentList.add(HomeDataFragment.newInstance(index))
        }

        viewpager.offscreenPageLimit = 0

        val fragmentAdapter = TabPagerAdapter(childFragmentManager, fragmentList, titles)
        viewpager.adapter = fragmentAdapter
        // setupWithViewPager takes tab labels from the adapter's titles, so titles and
        // fragmentList must keep the same order and size.
        tablaout.setupWithViewPager(viewpager)
    }

    override fun initData() {
        val statusBarUtil: StatusBarUtil = StatusBarUtil.with(activity)
        statusBarUtil.setTranslucent(true)
        statusBarUtil.setLightStatusBar(true)
        statusBarUtil.setColor(-0x3)
        statusBarUtil.apply()


        // The view must be attached before loadData runs, so that presenter results can reach this
        // fragment.
        presenter.attachView(this)
        // Top categories are laid out five per row.
        home_recycler_parent_category.layoutManager = GridLayoutManager(context, 5)
        home_recycler_parent_category.adapter = myParentCategoryAdapter

        home_recycler_banner_centre.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        home_recycler_banner_centre.adapter = myBannerCentreAdapter

        home_recycler_banner_bottom.layoutManager = LinearLayoutManager(context)
        home_recycler_banner_bottom.adapter = myBannerBottomAdapter


        // Group products are laid out three per row.
        home_recycler_3.layoutManager = GridLayoutManager(context, 3)
        home_recycler_3.adapter = myBestGroupProductAdapter
    }

    override fun loadData() {
        presenter.loadBanner()
        presenter.loadParentCategory()
        presenter.loadBestGroupProduct()

        refreshIfLoggedIn()

        presenter.loadSysNotice()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home
    }

    override fun showBanner(data: BannerBean) {

        // The list is cleared before adding so that indexes match the image list built below. The
        // banner click listener looks items up by that same index.
        bannerList.clear()
        bannerList.addAll(data.banner)

        val imageList = arrayListOf<String>()
        data.banner.forEach {
            imageList.add("http://media.example/" + it.image_url)
        }

        // The loader is set before setImages and start, so the images are rendered with Glide.
        banner.setImageLoader(GlideImageLoader())
        banner.setImages(imageList)
        banner.start()

        myBannerCentreAdapter.setItems(data.bannercentre)

        myBannerBottomAdapter.setItems(data.bannerBottom)
    }

    override fun showBestGroupProducts(data: BestGroupProductBean) {
        myBestGroupProductAdapter.setItems(data.groupProduct)
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
    }

    override fun showCategories(list: List<ParentCategory>) {
        myParentCategoryAdapter.setItems(list)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showNotices(list: List<SysNoticeBean>) {
        val tvNoticeList = ArrayList<String>()
        // An empty list still reaches setDatas, as an empty list, so stale notices are replaced.
        if (list.isNotEmpty()) {
            tvNoticeList.clear()
            list.forEach {
                tvNoticeList.add(it.title)
            }
        }
        tv_sys_notice.setDatas(tvNoticeList)
        tv_sys_notice.startViewAnimator()
    }

    override fun showUnreadCount(count: Int) {
        if (count != 0) {
            // Counts of up to two digits are shown as is. Anything longer, such as 100, is
            // replaced with "..." so the badge stays small.
            notice_num.text = if (count.toString().length <= 2) count.toString() else "..."
            notice_num.visibility = View.VISIBLE
        } else {
            notice_num.visibility = View.GONE
        }
    }

    private var token: String by Preference("token", "")


    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached in onDestroy, not onDestroyView, so it stays attached across
        // view recreation while the fragment lives.
        presenter.detachView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again reloads banners, categories, notices and, when logged in, the
        // unread count.
        if (!hidden) {
            loadData()
        } else {
            tv_sys_notice.stopViewAnimator()
        }
    }

    override fun onStart() {
        super.onStart()
        // This reloads only when the notice page was opened from here. Clearing the flag
        // afterwards stops later starts from reloading again.
        if (needRefresh){
            refreshIfLoggedIn()
            needRefresh=false
        }
    }

    private fun refreshIfLoggedIn() {
        // An empty token means no user is logged in, so the unread count is not requested and the
        // badge keeps its last state.
        if (token.length > 0) {
            presenter.loadNoticeSum()
        }

    }
}
