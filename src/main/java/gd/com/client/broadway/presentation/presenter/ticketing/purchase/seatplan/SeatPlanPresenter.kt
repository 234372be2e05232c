/*
 * Fetches the show's seat plan when the first view attaches, converts it to the seat map model and
 * sends it, with the member type, to the view. A buy click forwards the chosen seats to the meal
 * or order step. Failures, including a response without a body, are only logged, so the view is
 * left without seats.
 */
package gd.com.client.broadway.presentation.presenter.ticketing.purchase.seatplan

import android.content.Context
import android.util.Log
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.itrocket.hallschemelibrary.legend.Legend
import com.itrocket.hallschemelibrary.seat.BaseSeat
import com.itrocket.hallschemelibrary.seat.SeatStatus
import gd.com.client.broadway.R
import gd.com.client.broadway.entity.ticketing.purchase.PurchaseInfo
import gd.com.client.broadway.entity.ticketing.purchase.seatplan.HallSchemeModel
import gd.com.client.broadway.entity.ticketing.purchase.seatplan.SeatPlanResponse
import gd.com.client.broadway.entity.ticketing.purchase.seatplan.seats.DrawableClickableSeat
import gd.com.client.broadway.model.data.server.TicketingApi
import gd.com.client.broadway.model.interactor.member.MemberInteractor
import gd.com.client.broadway.presentation.view.ticketing.purchase.SeatPlanView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@InjectViewState
class SeatPlanPresenter(
    private val purchaseInfo: PurchaseInfo,
    private val showId: String,
    private val context: Context,
    private val memberInteractor: MemberInteractor
) : MvpPresenter<SeatPlanView>(), KoinComponent {

    /**
     * Resolved from Koin on first use, so Koin must be started before onFirstViewAttach runs.
     */
    private val ticketingApi: TicketingApi by inject()

    override fun onFirstViewAttach() {
        ticketingApi.getSeatPlan(showId).enqueue(object : Callback<SeatPlanResponse> {
            override fun onResponse(call: Call<SeatPlanResponse>, response: Response<SeatPlanResponse>) {
                // Retrofit gives no body for a non-2xx response, so it goes to onFailure with its
                // code, e.g. HTTP 404.
                val seatPlan = response.body()
                    ?: return onFailure(call, Exception("HTTP ${response.code()}"))
                viewState.onShowSeatPlan(seatPlan.toHallSchemeModel(), memberInteractor.getMemberType())
            }

            override fun onFailure(call: Call<SeatPlanResponse>, t: Throwable) {
                Log.e("SeatPlanPresenter", "No seat plan for show $showId", t)
            }
        })
    }

    fun onBuyBtnClick(seats: List<BaseSeat>) {
        // The map returns BaseSeat; only this presenter's DrawableClickableSeat objects are kept,
        // and with none chosen the click does nothing.
        val chosenSeats = seats.filterIsInstance<DrawableClickableSeat>()
        when {
            chosenSeats.isEmpty() -> return
            purchaseInfo.basicPurchaseInfo?.hasMeal == true -> viewState.onShowChooseMeal(purchaseInfo, chosenSeats, showId)
            else -> viewState.onShowOrderInfo(purchaseInfo, showId, chosenSeats)
        }
    }

    /**
     * Legend entries follow the order in which drawables first appear among the seats, one per
     * drawable. For example, kinds normal, love, shake, love give love then shake; normal and
     * unknown kinds add none.
     */
    private fun SeatPlanResponse.toHallSchemeModel() = HallSchemeModel(
        seats.map {
            val status = if (it.sold) SeatStatus.SOLD else SeatStatus.NOT_CLICKED
            DrawableClickableSeat(it.row, it.column, status, it.kind == "wheelchair", it.twinSeatKind)
        },
        seats.mapNotNull { legendDrawable(it.kind) }.distinct().map { Legend(it) },
        seatStatusColor,
        isNonConsecutive
    )

    /**
     * For cinema 23 a shake seat uses the motion icon instead of the shake one.
     */
    private fun legendDrawable(kind: String) = when (kind) {
        "love" -> R.drawable.ic_seat_love
        "love_shake" -> R.drawable.ic_seat_love_shake
        "wheelchair" -> R.drawable.ic_seat_wheelchair_icon
        "shake" -> if (purchaseInfo.basicPurchaseInfo?.cinemaId == "23") R.drawable.ic_seat_motion else R.drawable.ic_seat_shake
        else -> null
    }
}
