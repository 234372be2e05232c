package gd.com.client.broadway.entity.ticketing.purchase.seatplan

/** kind: normal, love, love_shake, shake or wheelchair; twinSeatKind: left or right. */
data class SeatPlanResponse(
    val seats: List<SeatResponse>,
    val seatStatusColor: SeatStatusColor? = null,
    val isNonConsecutive: Boolean? = null
)

/**
 * A field left out of the JSON takes the default shown, because the Kotlin reflective Moshi
 * adapter applies constructor defaults.
 */
data class SeatResponse(
    val row: Int,
    val column: Int,
    val kind: String = "normal",
    val sold: Boolean = false,
    val twinSeatKind: String? = null
)
