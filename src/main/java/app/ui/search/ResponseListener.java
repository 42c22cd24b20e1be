package app.ui.search;

/**
 * Hears a key event of the search box.
 */
public interface ResponseListener<T> {
    void onResponse(T event);
}
