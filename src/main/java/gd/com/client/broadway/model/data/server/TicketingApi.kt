/*
 * Retrofit service whose getSeatPlan fetches a show's seat plan at shows/{showId}/seat-plan,
 * resolved against the base URL set in App.
 */
package gd.com.client.broadway.model.data.server

import gd.com.client.broadway.entity.ticketing.purchase.seatplan.SeatPlanResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface TicketingApi {

    @GET("shows/{showId}/seat-plan")
    fun getSeatPlan(@Path("showId") showId: String): Call<SeatPlanResponse>
}
