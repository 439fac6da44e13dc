/*
 * BasicQueue plus peekAt, which takes an index and returns an int.
 */
package queue;

public interface IndexedQueue<T> extends BasicQueue<T> {

    int peekAt(int index);
}
