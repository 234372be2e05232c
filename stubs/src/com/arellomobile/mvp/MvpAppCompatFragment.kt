// Stand-in for Moxy's Android fragment: drives Moxy's MvpDelegate from the fragment's lifecycle.
package com.arellomobile.mvp

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Unlike Moxy's fragment, never saves delegate state and ignores parent fragments' removal on
 * destroy.
 */
open class MvpAppCompatFragment : Fragment() {

    val mvpDelegate by lazy { MvpDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mvpDelegate.onAttach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mvpDelegate.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving || activity.isFinishing) mvpDelegate.onDestroy()
    }
}
