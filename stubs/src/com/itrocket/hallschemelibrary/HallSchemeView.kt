// Stand-in for the hall scheme library's seat map: the screen bar, then a square a seat, by status.
package com.itrocket.hallschemelibrary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.itrocket.hallschemelibrary.screen.Screen
import com.itrocket.hallschemelibrary.seat.BaseSeat
import com.itrocket.hallschemelibrary.seat.SeatStatus

class HallSchemeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val cellSize = 32 * resources.displayMetrics.density
    var seats: List<BaseSeat> = emptyList()
        private set
    val clickedSeats get() = seats.filter { it.seatStatus == SeatStatus.CLICKED }
    private var onSeatClicked: (BaseSeat, List<BaseSeat>) -> Boolean = { _, _ -> false }
    private var maxSelectedSeats = 0
    private var screen = Screen(0, 0, 0f, "")
    private val paint = Paint()

    fun drawSeatPlan(seats: List<BaseSeat>, showLegend: Boolean, ticketNumber: Int?,
                     onSeatClicked: (BaseSeat, List<BaseSeat>) -> Boolean, maxSelectedSeats: Int, screen: Screen) {
        this.seats = seats
        this.onSeatClicked = onSeatClicked
        this.maxSelectedSeats = maxSelectedSeats
        this.screen = screen
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = screen.screenStart
        canvas.drawRect(0f, 0f, width.toFloat(), screen.screenHeight, paint)
        for (seat in seats) {
            paint.color = longArrayOf(0xFF90CAF9, 0xFFFFC107, 0xFF424242)[seat.seatStatus.ordinal].toInt()
            val top = screen.screenHeight + seat.row * cellSize
            canvas.drawRect(seat.column * cellSize + 2, top + 2, (seat.column + 1) * cellSize - 2, top + cellSize - 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return true
        val y = event.y - screen.screenHeight
        val seat = seats.find { y >= it.row * cellSize && y < (it.row + 1) * cellSize && it.column == (event.x / cellSize).toInt() }
            ?: return true
        val clicked = clickedSeats
        if (seat.seatStatus != SeatStatus.SOLD && (seat.seatStatus == SeatStatus.CLICKED || clicked.size < maxSelectedSeats) &&
            onSeatClicked(seat, clicked)
        ) invalidate()
        return true
    }
}
