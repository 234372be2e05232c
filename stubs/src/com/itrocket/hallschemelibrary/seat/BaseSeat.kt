// Stand-in for the hall scheme library: a seat and its status.
package com.itrocket.hallschemelibrary.seat

import java.io.Serializable

open class BaseSeat(val row: Int, val column: Int, var seatStatus: SeatStatus) : Serializable

enum class SeatStatus { NOT_CLICKED, CLICKED, SOLD }

val SeatStatus.revertedStatus: SeatStatus
    get() = when (this) {
        SeatStatus.NOT_CLICKED -> SeatStatus.CLICKED
        SeatStatus.CLICKED -> SeatStatus.NOT_CLICKED
        SeatStatus.SOLD -> SeatStatus.SOLD
    }
