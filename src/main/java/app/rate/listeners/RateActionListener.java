/*
 * Marker interface with no methods; layouts hold their callback as this type and listeners cast it
 * to BaseRateActivity.
 */
package app.rate.listeners;

public interface RateActionListener {
}
