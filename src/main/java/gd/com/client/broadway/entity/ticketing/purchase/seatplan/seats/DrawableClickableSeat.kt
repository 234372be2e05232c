/*
 * A seat-map seat that also keeps its wheelchair flag and twin side, and is Serializable so chosen
 * seats can go into navigation arguments.
 */
package gd.com.client.broadway.entity.ticketing.purchase.seatplan.seats

import com.itrocket.hallschemelibrary.seat.BaseSeat
import com.itrocket.hallschemelibrary.seat.SeatStatus
import java.io.Serializable

class DrawableClickableSeat(
    row: Int,
    column: Int,
    seatStatus: SeatStatus,
    val isWheelchair: Boolean = false,
    val twinSeatKind: String? = null
) : BaseSeat(row, column, seatStatus), Serializable
