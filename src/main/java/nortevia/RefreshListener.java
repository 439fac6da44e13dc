/*
 * Callback the recording presenter uses to ask its host to refresh.
 */
package nortevia;

public interface RefreshListener {
    void onRefresh();
}
