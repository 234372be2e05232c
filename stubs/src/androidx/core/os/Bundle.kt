// Stand-in for androidx.core's bundleOf, for Serializable values.
package androidx.core.os

import android.os.Bundle
import java.io.Serializable

/**
 * Non-Serializable values throw here; androidx's bundleOf stores many other types.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    pairs.forEach { (key, value) -> putSerializable(key, value as Serializable?) }
}
