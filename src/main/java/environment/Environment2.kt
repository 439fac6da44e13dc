/*
 * Lists the deployment environments, each carrying its lowercase name.
 */
package environment

enum class Environment2(val value: String) {
    PRODUCTION("production"),
    STAGING("staging"),
    QA("qa"),
    SANDBOX("sandbox")
}
