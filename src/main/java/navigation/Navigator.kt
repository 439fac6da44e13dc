package navigation

/**
 * Held by the main activity for the graph; it offers the activity nothing the code asks of it.
 */
class Navigator
