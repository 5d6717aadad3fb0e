package com.ixvovex.best.data

/** The goods service's link for an item. */
data class TaoUrl(val url: String?)

/** The coupon answer behind that link. */
class TbkBean(private val tbk_privilege_get_response: Response?) {
    fun getTbk_privilege_get_response() = tbk_privilege_get_response

    /**
     * Gson matches the snake_case names to the JSON keys. Any level may be absent, hence every
     * field is nullable.
     */
    class Response(val result: Result?)

    class Result(val data: Data?)

    class Data(val coupon_click_url: String?)
}
