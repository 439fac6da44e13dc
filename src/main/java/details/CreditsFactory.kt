package details

import com.lanvonex.core.model.programinfo.CastPerson
import com.lanvonex.core.model.programinfo.CrewPerson
import com.lanvonex.core.model.programinfo.Person

/**
 * The credits of a program as the details page lists them: the cast first, then the crew, each in
 * the order the program gives.
 */
class CreditsFactory {

    fun create(cast: List<CastPerson>, crew: List<CrewPerson>): List<Person> = cast + crew
}
