package com.ixvovex.best.data

/**
 * 首页顶部 (banner, boxer entry and the news list), shown by HomeTopViewBinder.
 */
class HomeTopItem
