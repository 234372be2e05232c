/*
 * View and fragment helpers. The fragment ones call requireContext, requireActivity or
 * requireView, so they throw when the fragment is detached or has no view.
 */
package gd.com.client.broadway.extension

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import gd.com.client.broadway.R
import gd.com.client.broadway.ui.widget.AlertDialog

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun Context.showAppAlertDialog(message: Int) {
    AlertDialog(this, message = getString(message)).show()
}

/**
 * Walks up from the fragment's root view, so it works only while that view exists, between
 * onCreateView and onDestroyView.
 */
fun Fragment.findNavController() = Navigation.findNavController(requireView())

/** Pads the screen below the action bar, which lies over the content. */
fun Fragment.enableTopPadding() {
    val size = TypedValue()
    // Converts the theme's actionBarSize to pixels, e.g. 56dp at density 2 gives 112; side and
    // bottom padding become zero.
    requireContext().theme.resolveAttribute(android.R.attr.actionBarSize, size, true)
    val top = TypedValue.complexToDimensionPixelSize(size.data, resources.displayMetrics)
    requireView().setPadding(0, top, 0, 0)
}

fun Fragment.translucentToolbar(isTranslucent: Boolean) {
    val color = if (isTranslucent) Color.TRANSPARENT else requireContext().getColor(R.color.colorPrimary)
    (requireActivity() as AppCompatActivity).supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
}
