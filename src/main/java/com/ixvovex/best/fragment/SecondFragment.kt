/*
 * Hosts two technique lists as ViewPager2 pages under a MagicIndicator tab bar. initView builds
 * the page list, wraps it in a FragmentStateAdapter and then calls initMagicIndicator, which
 * builds the titles from mDataList and links the bar to the pager. Page i and title i share an
 * index, so mDataList and mFragmentList must keep the same length and order, and each page's query
 * text must equal its title.
 */
package com.ixvovex.best.fragment

import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixvovex.best.R
import com.ixvovex.best.view.ColorFlipPagerTitleView
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.util.ViewPager2Helper
import android.content.Context
import kotlinx.android.synthetic.main.fragment_second.*
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class SecondFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_second
    }

    /**
     * Order matters: FourFragment3 filters on the first string and FourFragment2 on the second,
     * matching the order in which the pages are added below.
     */
    val mDataList = listOf("综合格斗", "站立格斗")

    private lateinit var mFragmentList: ArrayList<BaseFragment>
    private lateinit var mAdapter: FragmentStateAdapter


    override fun initView() {
        mFragmentList = arrayListOf()

        mFragmentList.add(FourFragment3())
        mFragmentList.add(FourFragment2())
        // Passing this fragment makes the pages child fragments, tied to this fragment's lifecycle
        // rather than to the activity's.
        mAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFragmentList[position]
            }
        }
        mViewPager2.adapter = mAdapter
        initMagicIndicator()
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * 初始化指示器
     */
    private fun initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"))
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 10 dp instead of at the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                // A 3 dp radius on a 6 dp tall line is half the height, so both ends are fully
                // round.
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                // The start and end edges follow different curves, so the line stretches and then
                // shrinks while it moves between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(requireContext(), R.color.base_color))
                return indicator
            }

            override fun getCount(): Int {
                // This count must equal mFragmentList.size, or a title has no page or a page has
                // no title.
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ColorFlipPagerTitleView(context)
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.normalColor = Color.parseColor("#999999")
                simplePagerTitleView.selectedColor = ContextCompat.getColor(requireContext(), R.color.base_color)
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A tap moves the pager to the tapped title's page, because index is the
                        // title's position. This is why both lists must stay aligned.
                        mViewPager2.setCurrentItem(index)
                    }
                })
                return simplePagerTitleView
            }
        }
        mMagicIndicator.navigator = commonNavigator
        // Runs last, once the navigator and the pager's adapter are both set.
        ViewPager2Helper.bind(mMagicIndicator, mViewPager2)
    }
}
