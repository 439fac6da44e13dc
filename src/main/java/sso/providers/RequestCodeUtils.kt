/*
 * Collects the Google, One Tap and Facebook request codes into a list, wraps membership in that
 * list as a Predicate, and creates the PublishSubject that carries sign-in results.
 */
package sso.providers

import androidx.core.util.Predicate
import io.reactivex.subjects.PublishSubject
import sso.core.SsoResult

internal class RequestCodeUtils {

    fun listOfRequestCodes(
        googleRequestCode: Int,
        oneTapRequestCode: Int,
        facebookCallbackRequestCodeOffset: Int
    ): List<Int> {
        return listOf(googleRequestCode, oneTapRequestCode, facebookCallbackRequestCodeOffset)
    }

    fun requestCodePredicate(listOfRequestCode: List<Int>): Predicate<Int> {
        // A null code never matches, since the list holds only non-null Ints.
        return Predicate { integer: Int? -> containsRequestCode(listOfRequestCode, integer) }
    }

    private fun containsRequestCode(listOfRequestCode: List<Int>, integer: Int?): Boolean {
        return listOfRequestCode.contains(integer)
    }

    fun createSubject(): PublishSubject<SsoResult> {
        return PublishSubject.create()
    }
}
