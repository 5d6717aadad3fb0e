/*
 * Lists JiQiaoData through ListRowViewBinder with cover, title and subtitle; a tap opens
 * JiQiaoDetailActivity with the row's id.
 */
package com.ixvovex.best.adapter

import com.ixvovex.best.activity.JiQiaoDetailActivity
import com.ixvovex.best.viewbinder.ListRowViewBinder
import com.ixvovex.model.data.JiQiaoData

/**
 * 格斗技巧列表
 */
class JiQiaoAdapter(data: List<JiQiaoData>) : DataListAdapter<JiQiaoData>(data) {
    init {
        register(JiQiaoData::class.java, ListRowViewBinder<JiQiaoData>(JiQiaoDetailActivity::class.java) {
            ListRowViewBinder.Row(it.id, it.cover, it.title, it.subtitle)
        })
    }
}
