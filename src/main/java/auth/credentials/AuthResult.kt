package auth.credentials

/**
 * What a sign-in hands back: a provider's token or a saved email and password.
 */
interface AuthResult
