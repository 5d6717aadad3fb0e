/*
 * Shows a recovery price fetched once when the view is set up and opens RecycleDetailActivity only
 * for logged-in users. getData posts to the price endpoint on a worker thread, then, through a
 * main-thread handler, parses the reply into RecyGoldPrice and writes a derived price into
 * tvPrice.
 */
package com.ixvovex.best.activity

import android.content.Intent
import android.os.Handler
import android.widget.TextView
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.best.R
import com.ixvovex.best.data.RecyGoldPrice
import com.ixvovex.best.util.GsonUtil
import com.ixvovex.best.util.HttpUtil
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.ARouterUtil
import kotlinx.android.synthetic.main.recycle_activity.*

class RecycleActivity : BaseActivity() {

    var mHandler = Handler()

    override fun initView() {
        getData()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        ivRecycle.setOnClickListener {
            // When not logged in, shows an error toast and routes to login instead of opening the
            // detail screen.
            if(!ARouterUtil.isLogin(this@RecycleActivity)){
                XToast.error(this,"请先登录哦~").show()
                ARouterUtil.toLoginActivity()
                return@setOnClickListener
            }
            startActivity(Intent(this,RecycleDetailActivity::class.java))

        }
    }

    override fun initData() {
    }

    private fun getData() {
        Thread {
            val s = HttpUtil.sendPost("http://gold.example/api/recovery/price/setting","utf-8")
            println(s)
            mHandler.post(object :Thread(){
                override fun run() {
                    try {
                        val price = GsonUtil.GsonToBean(s,RecyGoldPrice::class.java)
                        // A null parse or any code other than 200 leaves the price text unchanged.
                        if(price == null || price.code != 200){
                            return
                        }
                        // For example, nowPrice 400 and deduction 5 give 400 - 5 - 10 = 385.
                        val showPrice = price.data.nowPrice - price.data.deduction - 10
                        // Kept in its own try so a failed view update only logs.
                        try {
                            findViewById<TextView>(R.id.tvPrice).setText(showPrice.toString())
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            })
        }.start()


    }

    override fun getLayoutId(): Int {
        return R.layout.recycle_activity
    }

}
