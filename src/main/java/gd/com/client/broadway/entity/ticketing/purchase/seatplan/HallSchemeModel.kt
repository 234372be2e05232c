/*
 * The seat plan as the presenter gives it to the view: map seats, one legend entry per distinct
 * icon, and the server's reserved colour and non-consecutive flag, unchanged.
 */
package gd.com.client.broadway.entity.ticketing.purchase.seatplan

import com.itrocket.hallschemelibrary.legend.Legend
import gd.com.client.broadway.entity.ticketing.purchase.seatplan.seats.DrawableClickableSeat

data class HallSchemeModel(
    val seats: List<DrawableClickableSeat>,
    val legend: List<Legend>,
    val seatStatusColor: SeatStatusColor?,
    val isNonConsecutive: Boolean?
)

data class SeatStatusColor(
    val reserved: String?
)
