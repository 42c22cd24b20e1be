/*
 * An abstract subclass of BaseAdsFragment that adds the RateCallback interface and declares no
 * members of its own.
 */
package com.tormevel.superhot.ringtone.ui.fragment.morecollectionringtone;

import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment;

import app.rate.RateCallback;

public abstract class MoreCollectionRingtoneFragment extends BaseAdsFragment implements RateCallback {
}
