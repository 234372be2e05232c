// Stand-in for androidx.navigation: a graph from res/xml; destinations without a class are only recorded,
// and going up from the first one finishes the activity.
package androidx.navigation

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import android.view.View
import org.xmlpull.v1.XmlPullParser

class NavController(private val activity: Activity, private val containerId: Int) {
    private val fragmentClasses = HashMap<Int, String?>()
    private val actionDestinations = HashMap<Int, Int>()

    val backStack = ArrayDeque<Pair<Int, Bundle?>>()

    init {
        activity.findViewById<View>(containerId).tag = this
    }

    fun setGraph(graphResId: Int, startDestinationArgs: Bundle?) {
        val parser = activity.resources.getXml(graphResId)
        var startDestination = 0
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            val id = { name: String -> parser.getAttributeResourceValue(null, name, 0) }
            when (parser.name.takeIf { parser.eventType == XmlPullParser.START_TAG }) {
                "navigation" -> startDestination = id("startDestination")
                "fragment" -> fragmentClasses[id("id")] = parser.getAttributeValue(null, "name")
                "action" -> actionDestinations[id("id")] = id("destination")
            }
        }
        navigateTo(startDestination, startDestinationArgs)
    }

    /**
     * Only action ids resolve here, and anything else throws NoSuchElementException; androidx's
     * navigate also accepts a destination id.
     */
    fun navigate(resId: Int, args: Bundle?) = navigateTo(actionDestinations.getValue(resId), args)

    fun navigateUp(): Boolean {
        if (backStack.size < 2) activity.finish() else backStack.removeLast()
        return !activity.isFinishing
    }

    private fun navigateTo(destinationId: Int, args: Bundle?) {
        backStack.addLast(destinationId to args)
        val fragmentClass = fragmentClasses[destinationId] ?: return
        activity.fragmentManager.beginTransaction()
            .replace(containerId, Fragment.instantiate(activity, fragmentClass, args)).commit()
    }
}

object Navigation {

    /**
     * Uses the plain view tag; androidx stores the controller under a keyed tag and throws
     * IllegalStateException if none is found.
     */
    fun findNavController(view: View) =
        generateSequence(view) { it.parent as? View }.firstNotNullOf { it.tag as? NavController }
}
