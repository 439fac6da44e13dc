/*
 * Singleton action that carries no data and stands for the absence of an action.
 */
package app.teaser.action

object NoAction : CollectionAction()
