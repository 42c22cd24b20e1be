/*
 * Declares an abstract ads fragment that implements RateCallback and adds no members.
 */
package com.tormevel.superhot.ringtone.ui.fragment.morecollection;

import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment;

import app.rate.RateCallback;

public abstract class MoreCollectionFragment extends BaseAdsFragment implements RateCallback {
}
