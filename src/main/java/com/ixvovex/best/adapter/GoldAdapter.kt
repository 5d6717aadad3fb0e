package com.ixvovex.best.adapter

import com.ixvovex.best.data.ShopBean
import com.ixvovex.best.data.ShopItem
import com.ixvovex.best.viewbinder.ShopItemViewBinder

/**
 * 商品列表: each ShopBean is shown by ShopItemViewBinder as a ShopItem.
 */
class GoldAdapter(data: List<ShopBean>) : DataListAdapter<ShopBean>(data, ::ShopItem) {
    /**
     * Rows are ShopItem because wrap builds one per ShopBean; registering ShopBean would leave
     * them without a binder.
     */
    init {
        register(ShopItem::class.java, ShopItemViewBinder())
    }
}
