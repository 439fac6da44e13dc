/*
 * Auth result that carries a single token string.
 */
package auth.credentials

class TokenCredentials(val token: String) : AuthResult
