package com.ixvovex.model.manager

import android.app.Application
import com.crush.greendao.DaoMaster
import com.crush.greendao.DaoSession
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

object ThirdLibManager {

    /**
     * Set by init; reading it before init throws.
     */
    lateinit var context: Application
        private set

    private lateinit var session: DaoSession

    fun getGreenDaoSession(): DaoSession = session

    /**
     * Opens greenDAO on the xh.db that MyApplication has copied into the databases folder, and gives
     * every SmartRefreshLayout its pull-to-refresh header and load-more footer.
     */
    fun init(application: Application) {
        context = application
        // writableDb opens the database on the calling thread. DevOpenHelper drops and recreates
        // all tables when the schema version rises.
        session = DaoMaster(DaoMaster.DevOpenHelper(application, "xh.db").writableDb).newSession()
        // These defaults apply only to layouts created afterwards. The lambda's context is that
        // layout's own context.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }
}
