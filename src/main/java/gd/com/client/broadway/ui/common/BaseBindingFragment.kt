/*
 * Moxy fragment base that holds its subclass's binding from onCreateView to onDestroyView. Outside
 * that span, binding throws a null-pointer exception, and clearing it stops the fragment holding
 * on to a destroyed view.
 */
package gd.com.client.broadway.ui.common

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.arellomobile.mvp.MvpAppCompatFragment
import gd.com.client.broadway.logging.Page

abstract class BaseBindingFragment<VB : ViewBinding> : MvpAppCompatFragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    private var _binding: VB? = null

    val binding: VB get() = _binding!!

    /**
     * Inflates without attaching to the container, so the returned root is the fragment's own
     * layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        bindingInflater(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun logPage(page: Page) {
        Log.i("Page", page.name)
    }
}
