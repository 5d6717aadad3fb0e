/*
 * A price answer: a code, then the current price and a deduction.
 */
package com.ixvovex.best.data

data class RecyGoldPrice(val code: Int, val data: Price) {
    data class Price(val nowPrice: Double, val deduction: Double)
}
