/*
 * Robolectric tests of the seat plan screen. Each opens a show against the local ticket server via
 * SeatPlanScreen.open, then checks the result through dialog shadows, the seat map, the navigation
 * back stack or the log.
 */
package gd.com.client.broadway

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import androidx.navigation.Navigation
import com.itrocket.hallschemelibrary.seat.BaseSeat
import com.squareup.moshi.Moshi
import gd.com.client.broadway.entity.home.AppVersionBody
import gd.com.client.broadway.entity.ticketing.purchase.BasicPurchaseInfo
import gd.com.client.broadway.entity.ticketing.purchase.PurchaseInfo
import gd.com.client.broadway.model.interactor.member.MemberInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class SeatPlanFragmentTest : SeatPlanScreen() {

    private fun alert() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() }

    /**
     * Taps each column's cell centre in the row as an up event (action 1), the only action the map
     * handles, and returns all chosen seats as (row, column) pairs. y assumes a screen bar
     * font_size_22 high; for example, row 1 with 32-pixel cells sits 48 pixels below it.
     */
    private fun tap(row: Int, vararg columns: Int): List<Pair<Int, Int>> {
        val y = activity.resources.getDimension(R.dimen.font_size_22) + (row + .5f) * planView.cellSize
        columns.forEach { planView.dispatchTouchEvent(MotionEvent.obtain(0, 0, 1, (it + .5f) * planView.cellSize, y, 0)) }
        return planView.clickedSeats.map { it.row to it.column }
    }

    @Test
    fun formatShowsOpenTheirNoticeUnderTheTitle() {
        open("1001", attrs = listOf("4DX"))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Select Seats", activity.actionBar!!.title)
        assertEquals(activity.getString(R.string.reminder_4dx), texts(dialog.window!!.decorView)[0])
        dialog.findViewById<View>(R.id.btnAgree).performClick()
        assertEquals(false, dialog.isShowing)
        open("1001", attrs = listOf("MX4D"))
        assertEquals(activity.getString(R.string.reminder_mx4d), texts(ShadowDialog.getLatestDialog().window!!.decorView)[0])
        // ShadowDialog keeps every dialog shown during the test, so the second open's notice makes
        // two.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun planShowsTheLegendOfItsKindsAndTheReservedEntryOnlyForItsColour() {
        // texts skips hidden views, so each list holds the legend entries left visible for that
        // show's plan and cinema.
        val legend = { texts(activity.findViewById(R.id.viewSeatPlanLegend)) }
        open("2301", "23")
        assertEquals(listOf("Normal seat", "Pair seat", "Motion seat", "Wheelchair"), legend())
        open("1001")
        assertEquals(listOf("Available", "Reserved", "Love seat", "Love shake seat", "Shake seat"), legend())
        open("1002")
        assertEquals(listOf("Available"), legend())
    }

    @Test
    fun emptyPriceAlertsTheGuestOrTheMemberAndOkClosesTheScreen() {
        open("1001", price = null)
        assertEquals(null, alert())
        open("1001", price = "")
        assertEquals(activity.getString(R.string.system_unavailable), alert())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { activity.isFinishing }
        assertEquals(true, activity.isFinishing)
        // Writes the member type where MemberInteractor reads it, so the next open passes VIP
        // instead of GUEST.
        activity.getSharedPreferences(MemberInteractor.PREFERENCES, 0).edit().putString(MemberInteractor.MEMBER_TYPE, "VIP").commit()
        open("1001", price = "")
        assertEquals(activity.getString(R.string.member_seat_text), alert())
    }

    @Test
    fun tapsPickNeighboursAndKeepOneGroupInOneRow() {
        open("1001")
        // Each tap call starts from the selection the previous ones left, so these cases depend on
        // their order.
        assertEquals(listOf(0 to 0, 0 to 1), tap(0, 0, 1))
        assertEquals(listOf(0 to 5), tap(0, 5))
        assertEquals(listOf(1 to 6), tap(1, 6, 8))
        tap(1, 6)
        assertEquals(listOf(0 to 1), tap(0, 0, 1, 2, 1))
        assertEquals(listOf(0 to 1), tap(0, 2, 2))
        assertEquals(listOf(0 to 8), tap(0, 2, 3, 4, 5, 6, 7, 0, 8))
    }

    @Test
    fun nonConsecutiveFullSelectionStartsAgainWithTheTappedSeat() {
        open("1002")
        // The second tap call continues from the 0-9 the first left chosen, and the row 1 tap is
        // expected to replace all of it.
        assertEquals(listOf(0 to 9), tap(0, 0, 1, 2, 3, 4, 5, 6, 7, 9))
        tap(0, 0, 1, 2, 3, 4, 5, 6)
        assertEquals(listOf(1 to 0), tap(1, 0))
    }

    @Test
    fun cinema23TwinSeatsGoTogetherAndTheWheelchairSeatWarns() {
        open("2301", "23")
        // Tapping 0-1 is expected to choose its twin 0-0 too; the next call ends with only 0-5,
        // which raises the wheelchair alert.
        assertEquals(listOf(0 to 0, 0 to 1), tap(0, 1))
        assertEquals(listOf(0 to 5), tap(0, 0, 5))
        assertEquals(activity.getString(R.string.wheelchair_message), alert())
    }

    @Test
    fun buyOpensTheOrderStepOrTheMealStepWithTheSeats() {
        for (hasMeal in listOf(false, true)) {
            open("1001", hasMeal = hasMeal)
            val buy = activity.findViewById<View>(R.id.btnBuy)
            // No seat is chosen yet, so this click must not navigate; the back stack size of two
            // (start plus one step) checks that.
            buy.performClick()
            tap(0, 3)
            buy.performClick()
            val backStack = Navigation.findNavController(planView).backStack
            val (destination, args) = backStack.last()
            assertEquals(2, backStack.size)
            assertEquals(if (hasMeal) R.id.chooseMealFragment else R.id.orderInfoFragment, destination)
            // Compared as data classes against open's defaults, cinema 7 and price 1; the seat
            // list key differs per step.
            assertEquals(PurchaseInfo(BasicPurchaseInfo("7", null, "1", hasMeal)), args!!.getSerializable("purchase info arg"))
            assertEquals("1001", args.getString("show id arg"))
            val seats = args.getSerializable(if (hasMeal) "seats arg" else "choose id arg") as List<*>
            assertEquals(3, (seats.single() as BaseSeat).column)
        }
    }

    @Test
    fun unknownShowDrawsNothingAndKeepsTheScreen() {
        // Show 9999 has no plan file, so the server answers 404, the presenter logs HTTP 404
        // exactly once, and no seats are drawn.
        open("9999")
        assertEquals("HTTP 404", ShadowLog.getLogsForTag("SeatPlanPresenter").single().throwable.message)
        assertEquals(listOf(0, false), listOf(planView.seats.size, activity.isFinishing))
    }

    @Test
    fun appVersionBodyHasSnakeCaseKeysAndDefaults() {
        // Relies on Koin already running, as this test opens no screen. A missing key takes its
        // default, e.g. only app_version 2.60 still gives code 129.
        val adapter = GlobalContext.get().get<Moshi>().adapter(AppVersionBody::class.java)
        assertEquals("""{"app_version":"2.50","app_version_code":"129"}""", adapter.toJson(AppVersionBody()))
        assertEquals(AppVersionBody("2.60", "129"), adapter.fromJson("""{"app_version":"2.60"}"""))
    }
}
