/*
 * Contract mapping a process id to a ProcessExitReason; both resolvers here implement it.
 */
package exitreason

interface ExitReasonResolver {
    fun resolve(pid: Int): ProcessExitReason
}
