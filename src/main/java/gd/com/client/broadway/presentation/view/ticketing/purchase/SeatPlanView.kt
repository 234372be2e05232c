/*
 * The seat plan screen's Moxy view. onShowSeatPlan uses Moxy's default strategy, so the view state
 * keeps it and replays it to a re-attached view. The two step commands use
 * OneExecutionStateStrategy, so each runs once and a re-created view does not navigate again.
 */
package gd.com.client.broadway.presentation.view.ticketing.purchase

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import gd.com.client.broadway.entity.ticketing.purchase.PurchaseInfo
import gd.com.client.broadway.entity.ticketing.purchase.seatplan.HallSchemeModel
import gd.com.client.broadway.entity.ticketing.purchase.seatplan.seats.DrawableClickableSeat

interface SeatPlanView : MvpView {

    fun onShowSeatPlan(hallSchemeModel: HallSchemeModel, isMember: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onShowChooseMeal(purchaseInfo: PurchaseInfo, seats: List<DrawableClickableSeat>, showId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onShowOrderInfo(purchaseInfo: PurchaseInfo, showId: String, seats: List<DrawableClickableSeat>)
}
