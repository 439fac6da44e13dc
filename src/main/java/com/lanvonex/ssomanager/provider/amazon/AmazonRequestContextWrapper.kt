package com.lanvonex.ssomanager.provider.amazon

import android.content.Context
import com.amazon.identity.auth.device.api.workflow.RequestContext

/**
 * Creates the Login with Amazon request context that authorization answers arrive through.
 */
object AmazonRequestContextWrapper {

    fun create(context: Context): RequestContext = RequestContext.create(context)
}
