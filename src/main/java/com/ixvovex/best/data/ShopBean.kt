/*
 * ShopBean holds one goods item as String fields that all have defaults. ShopData carries a status
 * and a list of these items, and ShopItem wraps one item for the goods list binder.
 */
package com.ixvovex.best.data

import java.io.Serializable

/**
 * One goods item of the goods service.
 */
data class ShopBean(
    var tao_id: String = "",
    var title: String = "",
    var pict_url: String = "",
    var quanhou_jiage: String = "",
    var size: String = "",
    var coupon_info_money: String = "",
    var volume: String = "",
    var user_type: String = "",
    var jianjie: String = "",
    var shopIcon: String = "",
    var shop_title: String = "",
    var pcDescContent: String = "",
    var small_images: String = ""
) : Serializable

data class ShopData(val status: Int, val content: List<ShopBean>)

data class ShopItem(val data: ShopBean) : Serializable
