// Stand-in for androidx.appcompat's AlertDialog, over the platform one.
package androidx.appcompat.app

import android.content.Context
import android.view.View

class AlertDialog(context: Context) : android.app.AlertDialog(context) {

    /**
     * Only setView exists here, unlike appcompat's Builder.
     */
    class Builder(private val context: Context) {
        private var view: View? = null

        fun setView(view: View) = apply { this.view = view }

        fun create() = AlertDialog(context).also { it.setView(view) }

        fun show() = create().also { it.show() }
    }
}
