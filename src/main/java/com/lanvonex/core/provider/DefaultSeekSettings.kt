/*
 * Fixed SeekSettings values: a short timeout of 30 000 ms and a long one of 60 000 ms.
 */
package com.lanvonex.core.provider

import java.util.concurrent.TimeUnit

internal object DefaultSeekSettings : SeekSettings {

    override val shortTimeoutMillis: Long
        get() = TimeUnit.SECONDS.toMillis(30)

    override val longTimeoutMillis: Long
        get() = TimeUnit.MINUTES.toMillis(1)
}
