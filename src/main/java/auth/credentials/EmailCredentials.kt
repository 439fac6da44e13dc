/*
 * Auth result that carries an email address and a password.
 */
package auth.credentials

class EmailCredentials(val email: String, val password: String) : AuthResult
