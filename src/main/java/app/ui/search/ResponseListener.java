package app.ui.search;

/**
 * Declares no methods, and the type parameter is unused.
 */
public interface ResponseListener<T> {
}
