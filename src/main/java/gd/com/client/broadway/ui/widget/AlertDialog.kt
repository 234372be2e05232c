/*
 * Builds a new platform AlertDialog on each show() call, with the message and a single OK button;
 * the dialog is not kept.
 */
package gd.com.client.broadway.ui.widget

import android.content.Context

/** OK closes the alert and calls onClick. */
class AlertDialog(
    private val context: Context,
    private val message: String,
    private val onClick: () -> Unit = {}
) {

    fun show() {
        android.app.AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onClick() }
            .show()
    }
}
