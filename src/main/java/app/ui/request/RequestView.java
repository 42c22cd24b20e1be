/*
 * Adds no methods to RateCallback; RequestPresenter requires its view to implement it.
 */
package app.ui.request;

import app.rate.RateCallback;

public interface RequestView extends RateCallback {

}
