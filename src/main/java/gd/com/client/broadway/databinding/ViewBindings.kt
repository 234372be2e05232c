/*
 * Binds the seat plan screen, its legend and the two format notice dialogs by looking up every
 * view once, in the constructor, with requireViewById. That call throws if the layout lacks the
 * id, so a layout mismatch fails while the binding is built. Each inflate function inflates its
 * layout and wraps the result, in the (inflater, parent, attach) shape that
 * BaseBindingFragment.bindingInflater expects. The dialog bindings get the agree button from
 * DialogBinding.
 */
package gd.com.client.broadway.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.itrocket.hallschemelibrary.HallSchemeView
import gd.com.client.broadway.R

// As Android's view binding would generate them.

class FragmentSeatPlanBinding(override val root: View) : ViewBinding {
    val btnBuy: Button = root.requireViewById(R.id.btnBuy)
    val seatPlanView: HallSchemeView = root.requireViewById(R.id.seatPlanView)
    /**
     * The legend binding searches only inside the legend view, so its ids need to be unique only
     * within that view.
     */
    val viewSeatPlanLegend = ViewSeatPlanLegendBinding(root.requireViewById(R.id.viewSeatPlanLegend))

    companion object {
        // With attachToParent true the inflater returns the parent, so root would be the parent
        // rather than the screen's own layout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSeatPlanBinding(inflater.inflate(R.layout.fragment_seat_plan, parent, attachToParent))
    }
}

class ViewSeatPlanLegendBinding(override val root: View) : ViewBinding {
    val ivReserved: ImageView = root.requireViewById(R.id.ivReserved)
    val tvReserved: TextView = root.requireViewById(R.id.tvReserved)
    val tvAvailable: TextView = root.requireViewById(R.id.tvAvailable)
    val tvLove: TextView = root.requireViewById(R.id.tvLove)
    val tvShake: TextView = root.requireViewById(R.id.tvShake)
    val ivShake: ImageView = root.requireViewById(R.id.ivShake)
    val groupLove: View = root.requireViewById(R.id.groupLove)
    val groupShakeLove: View = root.requireViewById(R.id.groupShakeLove)
    val groupShake: View = root.requireViewById(R.id.groupShake)
    val groupWheelchair: View = root.requireViewById(R.id.groupWheelchair)
}

open class DialogBinding(override val root: View) : ViewBinding {
    val btnAgree: Button = root.requireViewById(R.id.btnAgree)
}

class DialogFourDxBinding(root: View) : DialogBinding(root) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DialogFourDxBinding(inflater.inflate(R.layout.dialog_four_dx, parent, attachToParent))
    }
}

class DialogFourMdxBinding(root: View) : DialogBinding(root) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DialogFourMdxBinding(inflater.inflate(R.layout.dialog_four_mdx, parent, attachToParent))
    }
}
