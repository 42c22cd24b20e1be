/*
 * Generic presenter base that adds no members to CallbackHolder, so subclasses get only what
 * CallbackHolder provides.
 */
package app.ui.base;

import app.rate.CallbackHolder;

public class BaseFragmentPresenter<V> extends CallbackHolder<V> {

}
