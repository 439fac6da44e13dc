package com.lanvonex.core.views.ads

/**
 * The namespace the VAST parser matches elements and attributes in. The parser reads documents
 * without namespace processing, so no namespace is required.
 */
object VastNamespace {
    val NAMESPACE: String? = null
}
