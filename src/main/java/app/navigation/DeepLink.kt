/*
 * Carries a deep link as its raw URL string, without parsing it.
 */
package app.navigation

class DeepLink(val url: String)
