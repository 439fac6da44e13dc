/*
 * Holds an optional title, description and cause for an error.
 */
package auth.credentials

class ErrorDetails(val title: String? = null, val description: String? = null, val cause: Throwable? = null)
