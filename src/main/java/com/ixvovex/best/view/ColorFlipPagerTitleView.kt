package com.ixvovex.best.view

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * A title whose colour flips between normalColor and selectedColor once a page scroll passes
 * half-way; selection itself is coloured by SimplePagerTitleView.
 */
class ColorFlipPagerTitleView(context: Context) : SimplePagerTitleView(context) {

    private val changePercent = 0.5f

    /**
     * The leaving title keeps selectedColor until half-way: at 0.3 it is still selected, at 0.5 it
     * turns normal. onEnter flips the entering title at the same point.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(if (leavePercent >= changePercent) normalColor else selectedColor)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(if (enterPercent >= changePercent) selectedColor else normalColor)
    }
}
