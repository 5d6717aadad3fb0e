/*
 * Shows a recycling gold price and opens the recycling detail screen. initView calls getData,
 * which sends a POST request on a new thread and posts the parsed result through mHandler to fill
 * tvPrice. setListener wires the recycle button, which checks login first.
 */
package com.ixvovex.best.fragment

import android.content.Intent
import android.os.Handler
import android.widget.TextView
import com.xuexiang.xui.widget.button.roundbutton.RoundButton
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.best.R
import com.ixvovex.best.activity.RecycleDetailActivity
import com.ixvovex.best.data.RecyGoldPrice
import com.ixvovex.best.util.GsonUtil
import com.ixvovex.best.util.HttpUtil
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.util.ARouterUtil

class ThirdFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_third
    }

    override fun initView() {
        getData()
    }

    /**
     * Posts the parsed result back to the thread that created the fragment.
     */
    private var mHandler = Handler()

    override fun setListener() {
        requireView().findViewById<RoundButton>(R.id.ivRecycle).setOnClickListener {
            // Without login, the user sees an error toast and is sent to the login route, and the
            // detail screen does not open.
            if (!ARouterUtil.isLogin(requireContext())) {
                XToast.error(requireContext(), "请先登录哦~").show()
                ARouterUtil.toLoginActivity()
                return@setOnClickListener
            }
            startActivity(
                Intent(
                    requireContext(),
                    RecycleDetailActivity::class.java
                )
            )
        }
    }

    private fun getData() {
        object : Thread() {
            override fun run() {
                // POST whose only argument besides the URL is the charset.
                val url = "http://gold.example/api/recovery/price/setting"
                val s = HttpUtil.sendPost(url, "utf-8")
                println(s)
                mHandler.post(object : Thread() {
                    override fun run() {
                        try {
                            val price: RecyGoldPrice? =
                                GsonUtil.GsonToBean(s, RecyGoldPrice::class.java)
                            // A null or non-200 result leaves tvPrice with its layout text.
                            if (price == null || price.code != 200) {
                                return
                            }
                            // Shown price: current price minus the deduction and a fixed 10
                            requireView().findViewById<TextView>(R.id.tvPrice).text =
                                (price.data.nowPrice - price.data.deduction - 10).toString()
                        } catch (e: Exception) {
                            // Errors are only printed, and the price text stays unchanged.
                            e.printStackTrace()
                        }

                    }
                })
            }
        }.start()
    }

    /**
     * Nothing to do here, because loading starts in initView.
     */
    override fun initData() {}
}
