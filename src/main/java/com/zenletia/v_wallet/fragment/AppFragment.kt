/*
 * Shows a discovery home page with a rotating banner and a list of projects, both fetched through
 * ProjectService for the current wallet address. initView builds the views, the adapter and the
 * banner settings. initData starts the first refresh, and initAction wires pull-to-refresh and the
 * link to KnowVLKActivity. Each refresh starts the project and banner requests in parallel; their
 * callbacks fill shared lists and redraw. refreshProjects uses mAdapter and banner, which are
 * lateinit fields set in initView, so initView must run before it.
 */
package com.zenletia.v_wallet.fragment

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.Toast

import com.zenletia.v_wallet.R
import com.zenletia.v_wallet.activity.project.view.KnowVLKActivity
import com.zenletia.v_wallet.fragment.banner.GlideImageLoader
import com.zenletia.v_wallet.item.product.ProductDetail
import com.zenletia.v_wallet.item.response.BannerContent
import com.zenletia.v_wallet.item.response.BannerResponse
import com.zenletia.v_wallet.service.http.ProjectService
import com.zenletia.v_wallet.util.LogUtil
import com.zenletia.v_wallet.util.db.DBWalletUtil
import com.zenletia.v_wallet.view.TitleBar
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener

import rx.Subscriber
import rx.subscriptions.CompositeSubscription

/**
 * 发现的首页
 */
class AppFragment : NBaseFragment(), OnBannerListener {

    /**
     * The adapter holds this same list object, so replies refill it in place rather than replacing
     * it.
     */
    private val mProjectList = mutableListOf<ProductDetail>()
    /**
     * Read once in initView; each request reads the current wallet again, so the two can differ if
     * the wallet changes.
     */
    private lateinit var address: String
    private lateinit var mTitleBar: TitleBar
    private lateinit var banner: Banner
    private lateinit var toKnowVlk: LinearLayout
    private lateinit var mCircleAnim: Animation
    private lateinit var mAdapter: VLKProjectSellingAdapter

    /**
     * The three banner lists stay index-aligned: entry i of each comes from the same
     * BannerContent, and a banner click at position i looks up entry i of bannerUrlList.
     */
    private val bannerImgList: MutableList<String> = mutableListOf()
    private val bannerTitleList: MutableList<String> = mutableListOf()
    private var bannerResponse: BannerResponse? = null
    private val bannerUrlList: MutableList<String> = mutableListOf()
    // The requests still running for this view. They end with the view, so no answer reaches a view
    // that is gone.
    private val subscriptions = CompositeSubscription()

    override fun getContentLayout(): Int {
        return R.layout.fragment_application
    }

    override fun initView() {
        // An empty address only shows a hint; the rest of the setup still runs.
        address = DBWalletUtil.getCurrentWallet(context).address
        if (address.isEmpty()) {
            Toast.makeText(context, "请登录钱包后再刷新", Toast.LENGTH_SHORT).show()
        }
        mTitleBar = findViewById(R.id.title) as TitleBar
        toKnowVlk = findViewById(R.id.to_know_vlk) as LinearLayout
        view!!.findViewById<RecyclerView>(R.id.project_recycler).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.project_recycler).isNestedScrollingEnabled = false
        // The adapter gets the wallet address along with the shared project list.
        mAdapter = VLKProjectSellingAdapter(address, mProjectList)

        //init banners
        banner = findViewById(R.id.index_banner) as Banner
        banner.setBannerStyle(1)
        banner.setImageLoader(GlideImageLoader())
        banner.setBannerAnimation(Transformer.DepthPage)
        banner.isAutoPlay(true)
        // Each slide shows for 5000 ms before the next.
        banner.setDelayTime(5000)
        banner.setIndicatorGravity(6)

    }

    override fun initData() {

        //获取一些列表数据
        refreshProjects(true)

    }

    override fun onDestroyView() {
        // clear() unsubscribes the running requests but leaves the CompositeSubscription usable,
        // so requests added after the view is created again still run.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun initAction() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.project_refresh_layout).setOnRefreshListener {
            // A pull refresh passes false, so the swipe layout stays enabled during the reload.
            refreshProjects(false)
        }
        toKnowVlk.setOnClickListener {
            val intent = Intent(context, KnowVLKActivity::class.java)
            startActivity(intent)
        }

    }

    /***
     * 开始刷新时，禁用下拉刷新并准备旋转动画
     */
    private fun startIvRefresh() {
        // Blocks a second pull while this refresh runs; finishRefresh enables it again.
        view!!.findViewById<SwipeRefreshLayout>(R.id.project_refresh_layout).isEnabled = false
        mCircleAnim = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate)
        mCircleAnim.interpolator = LinearInterpolator()

    }

    /**
     * 刷新结束后，恢复下拉刷新
     */
    private fun finishRefresh() {
        // Only the project request calls this, on completion or error, so the spinner follows the
        // project list and not the banners.
        view!!.findViewById<SwipeRefreshLayout>(R.id.project_refresh_layout).isRefreshing = false
        view!!.findViewById<SwipeRefreshLayout>(R.id.project_refresh_layout).isEnabled = true
    }

    /**
     * @param isIvRefresh 是否需要转动刷新图标
     */
    private fun refreshProjects(isIvRefresh: Boolean) {
        if (isIvRefresh) {
            startIvRefresh()
        }
        //request network to update data
        getProjectList()
        getBanners()

        // apply to recycler view
        mAdapter.refresh(mProjectList)
        // The adapter is set again on every refresh.
        view!!.findViewById<RecyclerView>(R.id.project_recycler).adapter = mAdapter
    }

    private fun refreshBanner() {
        bannerResponse?.let {
            it.result
        }
    }

    private fun getProjectList() {
        // This asks for the first 10 pages of 20 projects for the current wallet address.
        subscriptions.add(ProjectService.getAvailableProjects(context, DBWalletUtil.getCurrentWallet(context).address, 10)
                .subscribe(object : Subscriber<List<ProductDetail>>() {
                    override fun onCompleted() {
                        finishRefresh()
                    }

                    override fun onError(e: Throwable) {
                        // On error the previous list stays on screen; only the refresh state is
                        // reset.
                        finishRefresh()
                        e.printStackTrace()
                    }

                    override fun onNext(itemVLKSellingProject: List<ProductDetail>) {
                        LogUtil.d("itemVLKSellingProject size = " + itemVLKSellingProject.size)
                        // load data into RecyclerView
                        mProjectList.clear()
                        mProjectList.addAll(itemVLKSellingProject)
                        mAdapter.refresh(mProjectList)
                        mAdapter.notifyDataSetChanged()
                    }
                }))
    }

    private fun getBanners() {
        subscriptions.add(ProjectService.getBanners(context, DBWalletUtil.getCurrentWallet(context).address)
                .subscribe(object : Subscriber<BannerResponse>() {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(response: BannerResponse) {
                        // Clearing all three lists keeps them aligned and stops repeated refreshes
                        // from appending duplicate slides.
                        bannerImgList.clear()
                        bannerTitleList.clear()
                        bannerUrlList.clear()
                        for (bean: BannerContent in response.result) {
                            bannerImgList.add(bean.imgUrl)
                            bannerTitleList.add(bean.title)
                            bannerUrlList.add(bean.url)
                        }
                        //设置banner
                        banner.setBannerTitles(bannerTitleList)
                        banner.setImages(bannerImgList)
                        // The fragment handles clicks through OnBannerClick, which uses the
                        // position in the lists filled above.
                        banner.setOnBannerListener(this@AppFragment)
                        banner.start()
                    }

                    override fun onCompleted() {
                    }

                }))
    }

    companion object {
        val TAG = AppFragment::class.java.name
        const val COLLECT_WEBSITE = "https://wallet.example/mine"
    }

    override fun OnBannerClick(position: Int) {
        val intent = Intent(context, KnowVLKActivity::class.java)
        // The position picks the matching URL; with three banners, position 2 sends the third
        // banner's URL under the key "what_is_vlk".
        intent.putExtra("what_is_vlk", bannerUrlList.get(position))
        startActivity(intent)
    }
}
