/*
 * Serializable purchase details passed as extras and arguments; the seat plan presenter opens the
 * meal step only when hasMeal is true.
 */
package gd.com.client.broadway.entity.ticketing.purchase

import java.io.Serializable

data class PurchaseInfo(
    val basicPurchaseInfo: BasicPurchaseInfo?
) : Serializable

data class BasicPurchaseInfo(
    val cinemaId: String,
    val movieAttrs: List<String>?,
    val ticketPrice: String?,
    val hasMeal: Boolean = false
) : Serializable
