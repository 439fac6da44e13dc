/*
 * Root of the closed set of teaser actions that listeners and view holders pass around.
 */
package app.teaser.action

sealed class CollectionAction
