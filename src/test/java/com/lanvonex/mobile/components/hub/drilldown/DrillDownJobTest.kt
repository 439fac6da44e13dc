package com.lanvonex.mobile.components.hub.drilldown

import backend.HubEndpoints
import backend.HubEndpoints.Collection
import backend.HubEndpoints.Element
import backend.HubEndpoints.Page
import backend.HubEndpoints.TeaserDef
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher
import java.util.concurrent.CopyOnWriteArrayList

/** J10.2: a lane's header opens its collection, which shows its size and its rows. */
@RunWith(RobolectricTestRunner::class)
class DrillDownJobTest : FromTheLauncher() {
    @Test
    fun aLaneHeaderOpensTheCollectionWithItsRows() {
        val hub = backend.part<HubEndpoints>()
        hub.putCollection(Collection("picks", "Editors picks", CopyOnWriteArrayList((1..30).map {
            TeaserDef("editorial_page", teasableId = "vod", title = "Pick %02d".format(it))
        })))
        hub.putPage(Page("highlights", "Highlights", listOf(Element("picks", "carousel"))))
        user.logIn()
        user.tap("Editors picks")
        assertTrue(user.tree(), user.shows("30") && user.shows("Pick 02"))
        assertTrue(backend.requests.count { it.endsWith("teaser_collections/picks") } >= 2)
    }
}
