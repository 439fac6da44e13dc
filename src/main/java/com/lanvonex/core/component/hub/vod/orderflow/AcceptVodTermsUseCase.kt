package com.lanvonex.core.component.hub.vod.orderflow

import app.vod.VodZapiInterface

/**
 * Held by the order presenters for accepting the backend's terms; they take no call of it.
 */
class AcceptVodTermsUseCase(private val vodZapiInterface: VodZapiInterface)
