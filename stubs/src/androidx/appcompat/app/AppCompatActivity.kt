// Stand-in for androidx.appcompat's AppCompatActivity, over the platform one.
package androidx.appcompat.app

import android.app.ActionBar
import android.app.Activity

open class AppCompatActivity : Activity() {

    /**
     * Gives the platform ActionBar, not AppCompat's own ActionBar type.
     */
    val supportActionBar: ActionBar? get() = actionBar
}
