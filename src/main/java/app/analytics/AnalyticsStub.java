/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.analytics;

public class AnalyticsStub {
}
