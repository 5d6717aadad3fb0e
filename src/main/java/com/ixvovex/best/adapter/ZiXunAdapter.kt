/*
 * Lists NewData through ListRowViewBinder with title and time as its two lines; a tap opens
 * SkillDetailActivity with the row's id.
 */
package com.ixvovex.best.adapter

import com.ixvovex.best.activity.SkillDetailActivity
import com.ixvovex.best.viewbinder.ListRowViewBinder
import com.ixvovex.model.data.NewData

/**
 * 资讯列表
 */
class ZiXunAdapter(data: List<NewData>) : DataListAdapter<NewData>(data) {
    init {
        register(NewData::class.java, ListRowViewBinder<NewData>(SkillDetailActivity::class.java) {
            ListRowViewBinder.Row(it.id, it.cover, it.title, it.time)
        })
    }
}
