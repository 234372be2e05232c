/*
 * Reads the member type from private shared preferences on each call, giving GUEST when nothing is
 * stored under MEMBER_TYPE.
 */
package gd.com.client.broadway.model.interactor.member

import android.content.Context

/** The sign-in flow writes the member's type. */
class MemberInteractor(private val context: Context) {

    fun getMemberType(): String =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(MEMBER_TYPE, null) ?: GUEST

    companion object {
        const val PREFERENCES = "member"
        const val MEMBER_TYPE = "member type"
        const val GUEST = "GUEST"
    }
}
