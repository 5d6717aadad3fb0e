/*
 * Hosts a four-page ViewPager2 whose pages change only through a bottom tab strip built with
 * MagicIndicator or through three LiveDataBus events. initView builds the fragment list and a
 * FragmentStateAdapter over it, turns off swiping, and sets up a CommonNavigator. Each tab's title
 * view swaps its icon and text colour when the tab is selected. The title, icon and fragment lists
 * share one index space, so tab i, its icons and page i must sit at the same position in every
 * list.
 */
package com.ixvovex.best.activity

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.ixvovex.best.R
import com.ixvovex.best.fragment.FirstFragment
import com.ixvovex.best.fragment.FourFragment
import com.ixvovex.best.fragment.SecondFragment
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.fragment.MineFragment
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.ViewPager2Helper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MainActivity : BaseActivity() {

    private lateinit var mAdapter: FragmentStateAdapter
    private lateinit var mFragmentList: ArrayList<BaseFragment>
    /**
     * Tab labels. Their size sets the navigator's tab count, while the pager's count comes from
     * mFragmentList, so both lists must have four entries.
     */
    val mTitleList = listOf("首页", "格斗", "拳击资讯", "我的")
    /**
     * Unselected icons, indexed by tab position. For example, tab 0 starts with tab11 and returns
     * to it when deselected.
     */
    val mTabNormal = listOf(R.mipmap.tab11, R.mipmap.tab22, R.mipmap.tab33, R.mipmap.tab44)
    /**
     * Selected icons, in the same order as mTabNormal; onSelected swaps in entry i for tab i.
     */
    val mTabSelect = listOf(R.mipmap.tab1, R.mipmap.tab2, R.mipmap.tab3, R.mipmap.tab4)

    /**
     * Each key jumps straight to a fixed page with no animation. The Boolean payload is ignored,
     * so any posted value triggers the switch. Using this activity as the lifecycle owner ties
     * delivery to its lifecycle.
     */
    override fun initLiveDataBus() {
        LiveDataBus.get().with("more_knowledge", Boolean::class.java)
            .observe(this, Observer {
                // Page 2 is FourFragment in mFragmentList.
                findViewById<ViewPager2>(R.id.mViewPager2).setCurrentItem(2, false)
            })

        LiveDataBus.get().with("more_project", Boolean::class.java)
            .observe(this, Observer {
                // Page 3 is MineFragment, the last tab.
                findViewById<ViewPager2>(R.id.mViewPager2).setCurrentItem(3, false)
            })

        LiveDataBus.get().with("more_success", Boolean::class.java)
            .observe(this, Observer {
                // Page 1 is SecondFragment.
                findViewById<ViewPager2>(R.id.mViewPager2).setCurrentItem(1, false)
            })
    }

    override fun initView() {
        // Makes the status and navigation bars transparent, so the layout draws behind them.
        ImmersionBar.with(this).transparentBar().init()
        // The adapter reads mFragmentList lazily. Creating it before the list is assigned works
        // only because the list exists before the adapter is attached to the pager below; an
        // earlier read of the lateinit field would throw.
        mAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the prebuilt instance at that position rather than constructing a new
                // fragment.
                return mFragmentList[position]
            }
        }
        mFragmentList =
            arrayListOf(
                FirstFragment(), SecondFragment(),
                FourFragment(),
                MineFragment()
            )
        findViewById<ViewPager2>(R.id.mViewPager2).adapter = mAdapter
        // Swiping is disabled, so pages change only through tab clicks or the LiveDataBus events.
        findViewById<ViewPager2>(R.id.mViewPager2).isUserInputEnabled = false
        // A limit of 4 covers every other page of the four, so pages stay attached once created
        // instead of being recreated when the user moves away.
        findViewById<ViewPager2>(R.id.mViewPager2).offscreenPageLimit = 4
        findViewById<MagicIndicator>(R.id.mMagicIndicator).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.mine_bar_color
            )
        )
        val commonNavigator = CommonNavigator(this)
        // adjustMode spreads the four tabs evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.adjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val title =
                    LayoutInflater.from(context).inflate(R.layout.mine_pager_title_layout, null)
                val titleImg = title.findViewById<ImageView>(R.id.title_img)
                val titleText = title.findViewById<TextView>(R.id.title_text)
                titleText.text = mTitleList[index]
                // Every tab starts with its unselected icon; the selected look is applied only
                // through onSelected.
                titleImg.setImageResource(mTabNormal[index])
                commonPagerTitleView.contentView = title
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            // index here is the callback's own argument. It picks the selected
                            // icon, which is paired with base_color for the active tab.
                            titleImg.setImageResource(mTabSelect[index])
                            titleText.setTextColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.base_color
                                )
                            )
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            // Restores the normal icon and the text_color_3 colour, undoing
                            // onSelected.
                            titleImg.setImageResource(mTabNormal[index])
                            titleText.setTextColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.text_color_3
                                )
                            )
                        }

                        // Leave and enter are left empty, so a tab's look flips at selection
                        // rather than blending during a scroll.
                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }
                    }
                // Clicking a tab jumps to the page at the same index without a smooth scroll. With
                // swiping off, this is the only user-driven way to change pages.
                commonPagerTitleView.setOnClickListener {
                    findViewById<ViewPager2>(R.id.mViewPager2).setCurrentItem(
                        index,
                        false
                    )
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null draws no indicator line; the selected tab shows only through its
                // icon and text colour.
                return null
            }
        }
        findViewById<MagicIndicator>(R.id.mMagicIndicator).navigator = commonNavigator
        // Linking happens last, after the navigator is set on the indicator and the adapter on the
        // pager.
        ViewPager2Helper.bind(findViewById(R.id.mMagicIndicator), findViewById(R.id.mViewPager2))
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        // The layout must provide mViewPager2 and mMagicIndicator, which initView and
        // initLiveDataBus look up by id.
        return R.layout.activity_main
    }

    override fun setListener() {

    }
}
