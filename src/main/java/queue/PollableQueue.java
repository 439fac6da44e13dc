/*
 * BasicQueue whose poll() drops the checked Exception, so callers need not catch it.
 */
package queue;

public interface PollableQueue<T> extends BasicQueue<T> {

    @Override
    T poll();
}
