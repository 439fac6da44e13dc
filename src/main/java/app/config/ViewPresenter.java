package app.config;

/**
 * A presenter that holds a view of type V between attach and detach; implementers take the view in
 * their own attachView.
 */
public interface ViewPresenter<V> {

    void detachView();
}
