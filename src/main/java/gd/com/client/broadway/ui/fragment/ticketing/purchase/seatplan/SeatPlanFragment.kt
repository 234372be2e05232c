/*
 * Shows the seat map for one show, turns taps into a seat selection, and hands the selection to
 * the presenter, which calls back to navigate to the meal or order screen. The purchase info and
 * show id are read from the fragment arguments, so they must be set before the presenter is
 * created or the view is built. onShowSeatPlan fills the legend, draws the seats and installs the
 * tap handler. The tap handler changes each seat's seatStatus in place, and the buy button later
 * reads the clicked seats back from the same view. For cinema id "23", twin seats are selected and
 * cleared as pairs.
 */
package gd.com.client.broadway.ui.fragment.ticketing.purchase.seatplan

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.itrocket.hallschemelibrary.legend.Legend
import com.itrocket.hallschemelibrary.screen.Screen
import com.itrocket.hallschemelibrary.seat.BaseSeat
import com.itrocket.hallschemelibrary.seat.SeatStatus
import com.itrocket.hallschemelibrary.seat.revertedStatus
import gd.com.client.broadway.R
import gd.com.client.broadway.databinding.DialogFourDxBinding
import gd.com.client.broadway.databinding.DialogFourMdxBinding
import gd.com.client.broadway.databinding.FragmentSeatPlanBinding
import gd.com.client.broadway.entity.ticketing.purchase.PurchaseInfo
import gd.com.client.broadway.entity.ticketing.purchase.seatplan.HallSchemeModel
import gd.com.client.broadway.entity.ticketing.purchase.seatplan.seats.DrawableClickableSeat
import gd.com.client.broadway.entity.ticketing.special.MovieAttr
import gd.com.client.broadway.extension.enableTopPadding
import gd.com.client.broadway.extension.findNavController
import gd.com.client.broadway.extension.gone
import gd.com.client.broadway.extension.show
import gd.com.client.broadway.extension.showAppAlertDialog
import gd.com.client.broadway.extension.translucentToolbar
import gd.com.client.broadway.logging.Page
import gd.com.client.broadway.model.interactor.member.MemberInteractor
import gd.com.client.broadway.presentation.presenter.ticketing.purchase.seatplan.SeatPlanPresenter
import gd.com.client.broadway.presentation.view.ticketing.purchase.SeatPlanView
import gd.com.client.broadway.ui.common.BaseBindingFragment
import gd.com.client.broadway.ui.widget.AlertDialog as AppAlertDialog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Moxy attaches the presenter, and Koin injects the member interactor through KoinComponent.
 */
class SeatPlanFragment : BaseBindingFragment<FragmentSeatPlanBinding>(), SeatPlanView, KoinComponent {

    /**
     * The base fragment uses this to build the view binding for the seat plan layout.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSeatPlanBinding
        get() = FragmentSeatPlanBinding::inflate

    @InjectPresenter
    lateinit var seatPlanPresenter: SeatPlanPresenter

    /**
     * Resolved lazily through Koin and used only when the presenter is built.
     */
    private val memberInteractor: MemberInteractor by inject()

    /**
     * Moxy calls this to build the presenter, so the arguments and a context must already be
     * there; requireContext throws if the fragment is not attached.
     */
    @ProvidePresenter
    fun providePresenter(): SeatPlanPresenter =
        SeatPlanPresenter(getPurchaseInfo(), getShowId(), requireContext(), memberInteractor)

    /**
     * The arguments must hold a PurchaseInfo under PURCHASE_INFO; if the arguments or the entry
     * are missing, the non-null cast throws.
     */
    fun getPurchaseInfo(): PurchaseInfo =
        arguments?.getSerializable(PURCHASE_INFO) as PurchaseInfo

    /**
     * Returns an empty string when there are no arguments or no show id.
     */
    private fun getShowId(): String = arguments?.getString(SHOW_ID_ARG) ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logPage(Page.SeatPlan)
        enableTopPadding()
        translucentToolbar(false)
        // The selection is read from the view only when the button is tapped, so whatever the tap
        // handler left CLICKED is what the presenter receives.
        binding.btnBuy.setOnClickListener {
            seatPlanPresenter.onBuyBtnClick(binding.seatPlanView.clickedSeats)
        }
        (activity as AppCompatActivity).supportActionBar?.show()
        (activity as AppCompatActivity).supportActionBar?.title =
            getString(R.string.fragment_seat_plan_toolbar_title_txt)
        // A movie that has both attributes gets both dialogs, and the MX4D one is created second.
        val attrs = getPurchaseInfo().basicPurchaseInfo?.movieAttrs
        if (attrs != null && attrs.contains(MovieAttr.FourD.attr)) {
            createDxDialog()
        }

        if (getPurchaseInfo().basicPurchaseInfo?.movieAttrs?.contains("MX4D") == true){
            createMx4dDialog()
        }
    }

    /**
     * builder.show() both creates and shows the dialog; the agree button inside the custom view is
     * wired only to dismiss it.
     */
    private fun createMx4dDialog() {
        val binding = DialogFourMdxBinding.inflate(layoutInflater, null, false)

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(binding.root)
        val dialog = builder.show()
        binding.btnAgree.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Same pattern as the MX4D dialog, using the 4D layout.
     */
    private fun createDxDialog() {
        val binding = DialogFourDxBinding.inflate(layoutInflater, null, false)

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(binding.root)
        val dialog = builder.show()
        binding.btnAgree.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Clicking the alert navigates up, so the user leaves the seat plan.
     */
    fun showAppAlertMessage(message: String) {
        AppAlertDialog(
            requireContext(),
            message = message,
            onClick = { findNavController().navigateUp() }
        ).show()
    }

    /**
     * Fills a custom layout with the reminder title and MX4D text, and its single button,
     * relabelled agree, dismisses the dialog.
     */
    @SuppressLint("SetTextI18n")
    private fun showCustomAlertDialog(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, because the AlertDialog hosts the view once setView is called.
        val dialogView = inflater.inflate(R.layout.custom_dialog_layout, null)

        // Set title and content
        val tvTitle = dialogView.findViewById<TextView>(R.id.scrollableTitle)
        val tvContent = dialogView.findViewById<TextView>(R.id.scrollableContent)
        val btnAction = dialogView.findViewById<Button>(R.id.btnClose)
        tvTitle.text = getString(R.string.error_reminder_title)
        tvContent.text = getString(R.string.reminder_mx4d)

        // Create dialog
        val dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .create()

        // Handle action
        btnAction.text = getString(R.string.agree)
        btnAction.setOnClickListener {
            dialog.dismiss()
        }

        // Show the dialog
        dialog.show()
    }

    /**
     * The seats are copied into an ArrayList, a Serializable type that bundleOf accepts; the
     * destination must read the same argument keys.
     */
    override fun onShowChooseMeal(
        purchaseInfo: PurchaseInfo,
        seats: List<DrawableClickableSeat>,
        showId: String
    ) {
        findNavController().navigate(
            R.id.action_seatPlanFragment_to_chooseMealFragment,
            bundleOf(
                PURCHASE_INFO to purchaseInfo,
                "seats arg" to ArrayList(seats),
                SHOW_ID_ARG to showId
            ),
        )
    }

    /**
     * Called by the presenter with the hall model; it sets up the legend first, then draws the
     * seats and installs the tap rules.
     */
    @SuppressLint("SetTextI18n")
    override fun onShowSeatPlan(hallSchemeModel: HallSchemeModel, isMember: String?) {
        val price = getPurchaseInfo().basicPurchaseInfo?.ticketPrice
        // Only an exact empty price triggers the alert; a null price or null basic info skips it.
        // Both messages navigate up when clicked.
        if (price == "") {
            if (isMember == "GUEST") {
                showAppAlertMessage(getString(R.string.system_unavailable))
            }else{
                showAppAlertMessage(getString(R.string.member_seat_text))
            }
        }
        val reservedColor = hallSchemeModel.seatStatusColor?.reserved
        // The reserved legend entry stays visible only when the color string is exactly "#a3a3a3";
        // a null or different value hides it.
        if (reservedColor != "#a3a3a3"){
            binding.viewSeatPlanLegend.ivReserved.gone()
            binding.viewSeatPlanLegend.tvReserved.gone()
        }
        val cId = getPurchaseInfo().basicPurchaseInfo!!.cinemaId
        // For this cinema id the legend labels and the shake icon change; the same id later turns
        // on pair selection and picks a different legend mapping.
        if (cId == "23"){
            binding.viewSeatPlanLegend.tvShake.text = getString(R.string.legend_motion)
            binding.viewSeatPlanLegend.tvAvailable.text = getString(R.string.legend_normal)
            binding.viewSeatPlanLegend.tvLove.text = getString(R.string.pair_seat)
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_seat_motion)
            binding.viewSeatPlanLegend.ivShake.setImageDrawable(drawable)
        }

        // The lambda mutates seat statuses directly and returns true for every tap; seatList is
        // the list the view passes in, which this code treats as the current selection.
        binding.seatPlanView.drawSeatPlan(
            hallSchemeModel.seats,
            showLegend = true,
            ticketNumber = null,
            onSeatClicked = { seat: BaseSeat, seatList: List<BaseSeat> ->

                if (seat is DrawableClickableSeat && seat.isWheelchair) {
                    requireContext().showAppAlertDialog(
                        message = R.string.wheelchair_message
                    )
                }

                var isPairLogic = false

                if (seat is DrawableClickableSeat && cId == "23") {
                    // Twin seats pair by column parity: an odd column pairs with the column to its
                    // left, an even one with the column to its right. For example, column 5 pairs
                    // with 4 and column 6 with 7. isPairLogic then stops the general rules below
                    // from changing anything.
                    when (seat.twinSeatKind) {
                        "left", "right" -> {
                            isPairLogic = true
                            if (seat.seatStatus == SeatStatus.CLICKED) {
                                when {
                                    // Tapping a clicked twin clears both seats of the pair.
                                    isOdd(seat.column) -> {
                                        seat.seatStatus = SeatStatus.NOT_CLICKED
                                        loopPairSeatUnclick(seat.column - 1, seat.row, hallSchemeModel)
                                    }
                                    else -> {
                                        seat.seatStatus = SeatStatus.NOT_CLICKED
                                        loopPairSeatUnclick(seat.column + 1, seat.row, hallSchemeModel)
                                    }
                                }
                            } else {
                                // With fewer than 8 seats in the list the pair is added; otherwise
                                // the whole list is cleared first and the pair becomes the new
                                // selection.
                                if (seatList.size < 8) {
                                    when {
                                        isOdd(seat.column) -> {
                                            seat.seatStatus = SeatStatus.CLICKED
                                            loopPairSeat(seat.column - 1, seat.row, hallSchemeModel)
                                        }
                                        else -> {
                                            seat.seatStatus = SeatStatus.CLICKED
                                            loopPairSeat(seat.column + 1, seat.row, hallSchemeModel)
                                        }
                                    }
                                } else {
                                    revertClickedStatuses(seatList)
                                    when {
                                        isOdd(seat.column) -> {
                                            seat.seatStatus = SeatStatus.CLICKED
                                            loopPairSeat(seat.column - 1, seat.row, hallSchemeModel)
                                        }
                                        else -> {
                                            seat.seatStatus = SeatStatus.CLICKED
                                            loopPairSeat(seat.column + 1, seat.row, hallSchemeModel)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                when {
                    // The branches are checked in order and the first match wins. Adjacency
                    // compares columns only, so a seat in another row can still count as a
                    // neighbour, and that case falls to the row branch. An empty list has no
                    // neighbours and always lands here.
                    !isSeatNearWithOthers(seatList, seat) -> {
                        if (!isPairLogic) {
                            if (hallSchemeModel.isNonConsecutive == true) {
                                // With non-consecutive seating and more than 7 seats selected, the
                                // selection is cleared and the tapped seat starts a new one.
                                if (seatList.size > 7) {
                                    revertClickedStatuses(seatList)
                                    seat.seatStatus = SeatStatus.CLICKED
                                } else {
                                    seat.seatStatus = seat.seatStatus.revertedStatus
                                }
                            } else {
                                // The toggle runs before the list is cleared. A seat not in the
                                // list ends up CLICKED as a fresh single selection, while a lone
                                // clicked seat tapped again is cleared with the rest and ends up
                                // NOT_CLICKED.
                                seat.seatStatus = seat.seatStatus.revertedStatus
                                revertClickedStatuses(seatList)
                            }
                        }
                    }

                    // Same handling as a non-adjacent seat when the tapped seat's row differs from
                    // the first listed seat's row.
                    seatList.isNotEmpty() && seat.row != seatList.first().row -> {
                        if (!isPairLogic) {
                            if (hallSchemeModel.isNonConsecutive == true) {
                                if (seatList.size > 7) {
                                    revertClickedStatuses(seatList)
                                    seat.seatStatus = SeatStatus.CLICKED
                                } else {
                                    seat.seatStatus = seat.seatStatus.revertedStatus
                                }
                            } else {
                                seat.seatStatus = seat.seatStatus.revertedStatus
                                revertClickedStatuses(seatList)
                            }
                        }
                    }

                    // Tapping a seat that is already in the list: a seat with listed neighbours on
                    // both sides collapses the selection to just that seat; an edge seat is
                    // toggled off.
                    seatList.contains(seat) -> {
                        when {
                            isSeatNearWithLeftAndRight(seatList, seat) -> {
                                if (!isPairLogic) {
                                    revertClickedStatuses(seatList)
                                    seat.seatStatus = SeatStatus.CLICKED
                                }
                            }

                            else -> {
                                if (!isPairLogic) {
                                    seat.seatStatus = seat.seatStatus.revertedStatus
                                }
                            }
                        }
                    }

                    // An adjacent seat in the same row that is not yet listed is added while the
                    // list is under 8. At 8 or more, the else branch clears the list and restarts
                    // from the tapped seat.
                    seatList.size < 8 -> {
                        if (!isPairLogic) {
                            seat.seatStatus = seat.seatStatus.revertedStatus
                        }
                    }

                    else -> {
                        if (!isPairLogic) {
                            revertClickedStatuses(seatList)
                            seat.seatStatus = SeatStatus.CLICKED
                        }
                    }
                }

                true
            },
            maxSelectedSeats = 10,
            screen = Screen(
                screenStart = context?.getColor(R.color.screen_red) ?: 0,
                screenEnd = context?.getColor(R.color.screen_blue) ?: 0,
                screenHeight = resources.getDimension(R.dimen.font_size_22),
                screenText = getString(R.string.screen)
            )
        )
        // Legend groups are shown only for drawables found in the hall legend. For cinema "23",
        // the motion drawable turns on the shake group; elsewhere the shake drawable does.
        if (cId == "23") {
            hallSchemeModel.legend.forEach { legend: Legend ->
                when (legend.drawableResId) {
                    R.drawable.ic_seat_love -> {
                        binding.viewSeatPlanLegend.groupLove.show()
                    }
                    R.drawable.ic_seat_love_shake -> {
                        binding.viewSeatPlanLegend.groupShakeLove.show()
                    }
                    R.drawable.ic_seat_motion -> {
                        binding.viewSeatPlanLegend.groupShake.show()
                    }
                    R.drawable.ic_seat_wheelchair_icon -> {
                        binding.viewSeatPlanLegend.groupWheelchair.show()
                    }
                }
            }
        }else{
            hallSchemeModel.legend.forEach { legend: Legend ->
                when (legend.drawableResId) {
                    R.drawable.ic_seat_love -> {
                        binding.viewSeatPlanLegend.groupLove.show()
                    }

                    R.drawable.ic_seat_love_shake -> {
                        binding.viewSeatPlanLegend.groupShakeLove.show()
                    }

                    R.drawable.ic_seat_shake -> {
                        binding.viewSeatPlanLegend.groupShake.show()
                    }

                    R.drawable.ic_seat_wheelchair_icon -> {
                        binding.viewSeatPlanLegend.groupWheelchair.show()
                    }
                }
            }
        }
    }

    /**
     * Scans every seat and clicks each one at that column and row; if none matches, nothing
     * changes.
     */
    private fun loopPairSeat(column: Int, row: Int, hallSchemeModel: HallSchemeModel) {
        hallSchemeModel.seats.forEach { seat ->
            if (seat.column == column && seat.row == row) {
                seat.seatStatus = SeatStatus.CLICKED
            }
        }
    }

    /**
     * Mirror of loopPairSeat that sets any match to NOT_CLICKED.
     */
    private fun loopPairSeatUnclick(column: Int, row: Int, hallSchemeModel: HallSchemeModel) {
        hallSchemeModel.seats.forEach { seat ->
            if (seat.column == column && seat.row == row) {
                seat.seatStatus = SeatStatus.NOT_CLICKED
            }
        }
    }

    /**
     * Holds for negative numbers too: -3 % 2 is -1, which is not zero.
     */
    private fun isOdd(number: Int): Boolean {
        return if (number % 2 != 0) {
            // If the number is not divisible by 2 (i.e., remainder is not zero), then it's odd
            true
        } else {
            // If the number is divisible by 2, it's even
            false
        }
    }

    private fun isEven(number: Int): Boolean {
        return number % 2 == 0
    }

    /**
     * True only when the list has seats one column to the left and one to the right, in any row.
     * For example, column 5 with 4 and 6 listed.
     */
    private fun isSeatNearWithLeftAndRight(seats: List<BaseSeat>, seat: BaseSeat): Boolean =
        seats.any { seat.column + 1 == it.column } &&
                seats.any { seat.column - 1 == it.column }

    /**
     * True when any listed seat is exactly one column away, whatever its row.
     */
    private fun isSeatNearWithOthers(seats: List<BaseSeat>, seat: BaseSeat): Boolean =
        seats.any { seat.column + 1 == it.column || seat.column - 1 == it.column }

    /**
     * Sets every given seat to NOT_CLICKED whatever its current status.
     */
    private fun revertClickedStatuses(seats: List<BaseSeat>) {
        seats.forEach { seat ->
            seat.seatStatus = SeatStatus.NOT_CLICKED
        }
    }

    /**
     * Passes the seat list as given under its own key, together with the purchase info and show
     * id.
     */
    override fun onShowOrderInfo(
        purchaseInfo: PurchaseInfo,
        showId: String,
        seats: List<DrawableClickableSeat>
    ) {
        findNavController().navigate(
            R.id.action_seatPlanFragment_to_orderInfoFragment,
            bundleOf(
                PURCHASE_INFO to purchaseInfo,
                SHOW_ID_ARG to showId,
                "choose id arg" to seats,
            ),
        )
    }

    /**
     * These argument keys are shared with the fragments that navigate here and with the
     * destinations this fragment opens.
     */
    companion object {
        const val PURCHASE_INFO = "purchase info arg"
        const val SHOW_ID_ARG = "show id arg"
        const val TAG = "SeatPlanFragment"
    }

}
