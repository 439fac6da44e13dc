/*
 * Configures BaseHub with the seldeMex id as page id, drill-down tracking, no context and 5.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking

class SeldeMexHubScreen(seldeMexId: String, title: String) :
    BaseHub(
        seldeMexId,
        Tracking.Screen.DRILLDOWN,
        null,
        5,
        title = title
    )
