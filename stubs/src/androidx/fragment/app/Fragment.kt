// Stand-in for androidx.fragment's Fragment, over the platform one.
package androidx.fragment.app

open class Fragment : android.app.Fragment() {

    fun requireContext() = checkNotNull(context) { "$this is not attached" }

    fun requireActivity() = checkNotNull(activity) { "$this is not attached" }

    fun requireView() = checkNotNull(view) { "$this has no view" }
}
