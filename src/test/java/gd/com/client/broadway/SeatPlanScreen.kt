/*
 * Base of the seat plan tests. A ticket server starts once per test class with its URL in
 * api.base.url. open launches MainActivity with purchase info and show id extras and waits for the
 * load to end, and Koin is stopped after each test.
 */
package gd.com.client.broadway

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.itrocket.hallschemelibrary.HallSchemeView
import gd.com.client.broadway.entity.ticketing.purchase.BasicPurchaseInfo
import gd.com.client.broadway.entity.ticketing.purchase.PurchaseInfo
import gd.com.client.broadway.ui.MainActivity
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import ticketserver.TicketServer

/** Opens a show as the screen before this one would, against the ticket server stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class SeatPlanScreen {
    lateinit var activity: MainActivity
    val planView: HallSchemeView get() = activity.findViewById(R.id.seatPlanView)

    fun open(showId: String, cinemaId: String = "7", price: String? = "1", attrs: List<String>? = null, hasMeal: Boolean = false) {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("purchase info arg", PurchaseInfo(BasicPurchaseInfo(cinemaId, attrs, price, hasMeal)))
            .putExtra("show id arg", showId)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Waits until seats are drawn or the presenter has logged a failure, the two ways a load
        // can end.
        await { planView.seats.isNotEmpty() || ShadowLog.getLogsForTag("SeatPlanPresenter").isNotEmpty() }
    }

    fun await(condition: () -> Boolean) {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, then
        // it returns without failing and leaves the verdict to the test's asserts.
        for (i in 1..500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first in child order; a view that is not visible hides its whole subtree, e.g. a gone
     * legend group adds nothing.
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Koin's startKoin throws if Koin is already running, so each test's application needs it
     * stopped first.
     */
    @After
    fun stopApp() = stopKoin()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the system choose a free port; the property must be set before the
            // Retrofit service singleton is first built.
            System.setProperty("api.base.url", TicketServer().start().baseUrl)
        }
    }
}

/** Prints the screen of a show: -Dshow=1001 -Dcinema=7 -Dattrs=4DX,MX4D -Dprice= -Dmeal=true (see stubs/plans). */
class AppStart : SeatPlanScreen() {

    @Test
    fun start() {
        // Unset properties give show 2301 at cinema 23 with 4DX and price 100. attrs is split on
        // commas, and meal counts only when it is exactly true.
        val attrs = System.getProperty("attrs", "4DX").split(",")
        val price = System.getProperty("price", "100")
        open(System.getProperty("show", "2301"), System.getProperty("cinema", "23"), price, attrs, System.getProperty("meal") == "true")
        println("Title: ${activity.actionBar!!.title}")
        println("Seats: ${planView.seats.groupBy({ it.seatStatus }, { "${it.row}-${it.column}" })}")
        println("Legend: ${texts(activity.findViewById(R.id.viewSeatPlanLegend))}")
        println("Dialog: ${ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }}")
    }
}
