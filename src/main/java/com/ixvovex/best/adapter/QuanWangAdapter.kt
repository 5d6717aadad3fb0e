/*
 * Lists QuanWangData through ListRowViewBinder, with name as the title and win as the second line;
 * a tap opens QuanWangDetailActivity with the row's id.
 */
package com.ixvovex.best.adapter

import com.ixvovex.best.activity.QuanWangDetailActivity
import com.ixvovex.best.viewbinder.ListRowViewBinder
import com.ixvovex.model.data.QuanWangData

/**
 * 拳王列表
 */
class QuanWangAdapter(data: List<QuanWangData>) : DataListAdapter<QuanWangData>(data) {
    init {
        register(QuanWangData::class.java, ListRowViewBinder<QuanWangData>(QuanWangDetailActivity::class.java) {
            ListRowViewBinder.Row(it.id, it.cover, it.name, it.win)
        })
    }
}
