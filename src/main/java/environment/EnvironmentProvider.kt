package environment

class EnvironmentProvider {

    // Picks the environment whose name matches the configured one, falling back to production
    fun resolveEnvironment(): Environment2 {
        // toString on these constants gives the constant name, not value, so each branch compares
        // the literal "production" against QA, STAGING or SANDBOX; as written, PRODUCTION is
        // always returned.
        return when {
            "production".equals(Environment2.QA.toString(), ignoreCase = true) -> Environment2.QA
            "production".equals(Environment2.STAGING.toString(), ignoreCase = true) -> Environment2.STAGING
            "production".equals(Environment2.SANDBOX.toString(), ignoreCase = true) -> Environment2.SANDBOX
            else -> Environment2.PRODUCTION
        }
    }
}
