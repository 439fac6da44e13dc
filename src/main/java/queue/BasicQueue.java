/*
 * Minimal queue contract: clear, an emptiness test, offer, and a poll that may throw checked
 * exceptions.
 */
package queue;

public interface BasicQueue<T> {

    void clear();

    boolean isEmpty();

    boolean offer(T item);

    T poll() throws Exception;

}
