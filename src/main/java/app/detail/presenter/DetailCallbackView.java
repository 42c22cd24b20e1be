/*
 * Adds no methods beyond RateCallback; it only gives the detail view its own type.
 */
package app.detail.presenter;

import app.rate.RateCallback;

public interface DetailCallbackView extends RateCallback {
}
