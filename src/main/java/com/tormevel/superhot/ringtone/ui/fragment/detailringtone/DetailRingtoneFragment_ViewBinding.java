/*
 * Connects DetailRingtoneFragment's view fields and click handlers to the inflated layout, then
 * releases them in unbind. The constructor fetches each view by id through ButterKnife's
 * Utils.findRequiredView, which fails if a view is absent, casts it to the expected type and
 * stores it on the fragment. Clickable views are also kept in this object's own fields so unbind
 * can detach their listeners. Most handlers forward to the fragment or its presenter. The share
 * handler builds a text with a link and opens a send chooser. unbind works once, and a second call
 * throws.
 */
package com.tormevel.superhot.ringtone.ui.fragment.detailringtone;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.TPApplication;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment_ViewBinding;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.EqualizerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.analytics.AnalyticsTracker;
import app.network.ApiClient;
import app.detail.presenter.DetailRingtonePresenter;
import app.ringtone.core.shared.util.ParamUtils;

public class DetailRingtoneFragment_ViewBinding extends BaseAdsFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to mark the bindings as already
   * cleared.
   */
  public DetailRingtoneFragment fragment;

  /**
   * This field and the six view fields below exist only so unbind can remove their click
   * listeners; nothing else here reads them.
   */
  public View downArrowView;

  public View fakeCallContainerView;

  public View acceptCallView;

  public View shareView;

  public View backView;

  public View declineView;

  public View nextView;

  public DetailRingtoneFragment_ViewBinding(DetailRingtoneFragment fragment, View source) {
    // The base ad fragment bindings are set up first, on the same source view.
    super(fragment, source);

    this.fragment = fragment;

    fragment.nameRingtone = Utils.castView(Utils.findRequiredView(source, R.id.txt_name_ringtone, "field 'nameRingtone'"), R.id.txt_name_ringtone, "field 'nameRingtone'", TextView.class);
    fragment.layoutSettingDefault = Utils.findRequiredView(source, R.id.layout_setting_default, "field 'layoutSettingDefault'");
    // Reused as a scratch variable for each clickable view in turn.
    View view;
    view = Utils.findRequiredView(source, R.id.icon_hide_set_default, "field 'downArrow' and method 'hideLayoutSettingDefault'");
    // The cast result is discarded, so it only checks that the view is an ImageView. The fragment
    // gets no field for this arrow, only its click behavior.
    Utils.castView(view, R.id.icon_hide_set_default, "field 'downArrow'", ImageView.class);
    downArrowView = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier one has been
    // handled, so a double tap toggles once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        fragment.toggleSettingLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_fake_ringtone, "field 'containerFakeCall' and method 'onClickHideLayoutFake'");
    fragment.containerFakeCall = view;
    fakeCallContainerView = view;
    // The fake-screen container, the accept icon and the decline icon all route to the same
    // closeFakeScreen call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        fragment.closeFakeScreen();
      }
    });
    fragment.fakeCall = Utils.findRequiredView(source, R.id.container_fake_call, "field 'fakeCall'");
    fragment.fakeAlarm = Utils.findRequiredView(source, R.id.container_fake_alarm, "field 'fakeAlarm'");
    fragment.fakeSMS = Utils.findRequiredView(source, R.id.container_fake_sms, "field 'fakeSMS'");
    view = Utils.findRequiredView(source, R.id.icon_accept_call, "field 'iconAcceptCall' and method 'onClickHideLayoutFake'");
    fragment.iconAcceptCall = Utils.castView(view, R.id.icon_accept_call, "field 'iconAcceptCall'", ImageView.class);
    acceptCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        fragment.closeFakeScreen();
      }
    });
    fragment.iconFakeAlarm = Utils.castView(Utils.findRequiredView(source, R.id.icon_fake_alarm, "field 'iconFakeAlarm'"), R.id.icon_fake_alarm, "field 'iconFakeAlarm'", ImageView.class);
    fragment.equalizerView = Utils.castView(Utils.findRequiredView(source, R.id.equalizer, "field 'equalizerView'"), R.id.equalizer, "field 'equalizerView'", EqualizerView.class);
    fragment.viewFlipper = Utils.castView(Utils.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'"), R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.icon_share_ringtone, "field 'shareRingtone' and method 'shareRingtone'");
    Utils.castView(view, R.id.icon_share_ringtone, "field 'shareRingtone'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // The presenter and its ringtone must be non-null at click time, because the id and name
        // are read from them without checks.
        DetailRingtonePresenter presenter = fragment.presenter;
        // Records a share event carrying the ringtone id and name, with a count of 1.
        AnalyticsTracker.getInstance().recordEvent("ShareRingtone", presenter.ringtone.getId(), presenter.ringtone.getName(), 1);
        // presenter.callback is assumed to be the DetailRingtoneFragment. requireContext throws if
        // that fragment is not attached when the click arrives.
        String intro = ((DetailRingtoneFragment) presenter.callback).requireContext().getString(R.string.introdution_sharering);
        ApiClient apiClient = ApiClient.getInstance();
        String id = presenter.ringtone.getId();
        // The link is the API base URL followed by SHARE_LINK_FORMAT filled in order with the
        // ringtone id, an empty string, the app id, the app version and the share parameter.
        String link = apiClient.baseUrl + String.format(ApiClient.SHARE_LINK_FORMAT, id, "", apiClient.appId, TPApplication.appVersion, ParamUtils.getShareParam());
        // The "\n \n" separator puts a line holding a single space between the intro and the link.
        String text = intro + "\n \n" + link;
        Intent intent = new Intent();
        // These literal strings equal Intent.ACTION_SEND, EXTRA_SUBJECT and EXTRA_TEXT, so any app
        // that accepts plain-text sends can receive the message.
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", "Share favorite ringtone");
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.setType("text/plain");
        Fragment target = (DetailRingtoneFragment) presenter.callback;
        // The chooser always shows the picker, titled with R.string.send, and it is started from
        // the fragment rather than the activity.
        target.startActivity(Intent.createChooser(intent, target.getResources().getText(R.string.send)));
      }
    });
    fragment.txtNextRingtone = Utils.castView(Utils.findRequiredView(source, R.id.txt_name_next_ringtone, "field 'txtNextRingtone'"), R.id.txt_name_next_ringtone, "field 'txtNextRingtone'", TextView.class);
    fragment.tv_time_alarm = Utils.castView(Utils.findRequiredView(source, R.id.txt_time_alarm, "field 'tv_time_alarm'"), R.id.txt_time_alarm, "field 'tv_time_alarm'", TextView.class);
    fragment.tv_time_sms = Utils.castView(Utils.findRequiredView(source, R.id.txt_time_sms, "field 'tv_time_sms'"), R.id.txt_time_sms, "field 'tv_time_sms'", TextView.class);
    fragment.tv_time_day_sms = Utils.castView(Utils.findRequiredView(source, R.id.txt_time_day_sms, "field 'tv_time_day_sms'"), R.id.txt_time_day_sms, "field 'tv_time_day_sms'", TextView.class);
    fragment.tv_msg_fake_sms_time_day = Utils.castView(Utils.findRequiredView(source, R.id.txt_msg_fake_sms_time_day, "field 'tv_msg_fake_sms_time_day'"), R.id.txt_msg_fake_sms_time_day, "field 'tv_msg_fake_sms_time_day'", TextView.class);
    fragment.tv_msg_fake_sms_time = Utils.castView(Utils.findRequiredView(source, R.id.txt_msg_fake_sms_time, "field 'tv_msg_fake_sms_time'"), R.id.txt_msg_fake_sms_time, "field 'tv_msg_fake_sms_time'", TextView.class);
    fragment.layoutNextRingtone = Utils.findRequiredView(source, R.id.layout_next_ringtone, "field 'layoutNextRingtone'");
    fragment.ads_native_layout = Utils.castView(Utils.findRequiredView(source, R.id.ad_place_detail, "field 'ads_native_layout'"), R.id.ad_place_detail, "field 'ads_native_layout'", FrameLayout.class);
    fragment.seekBar = Utils.castView(Utils.findRequiredView(source, R.id.seek_bar_time_play, "field 'seekBar'"), R.id.seek_bar_time_play, "field 'seekBar'", SeekBar.class);
    fragment.txtWaitMessage = Utils.castView(Utils.findRequiredView(source, R.id.txt_wait_message, "field 'txtWaitMessage'"), R.id.txt_wait_message, "field 'txtWaitMessage'", TextView.class);
    // Back, decline and next are bound only for their clicks, and the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onBackFragment'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        fragment.presenter.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_decline_call, "method 'onClickHideLayoutFake'");
    declineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        fragment.closeFakeScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_next, "method 'clickIconNextRingtone'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        fragment.presenter.moveToNextRingtone();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so this.fragment can be cleared first, which makes a second unbind
    // throw instead of running twice.
    DetailRingtoneFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Clearing these fields stops the fragment from holding views after its layout has been
    // released.
    fragment.nameRingtone = null;
    fragment.layoutSettingDefault = null;
    fragment.containerFakeCall = null;
    fragment.fakeCall = null;
    fragment.fakeAlarm = null;
    fragment.fakeSMS = null;
    fragment.iconAcceptCall = null;
    fragment.iconFakeAlarm = null;
    fragment.equalizerView = null;
    fragment.viewFlipper = null;
    fragment.txtNextRingtone = null;
    fragment.tv_time_alarm = null;
    fragment.tv_time_sms = null;
    fragment.tv_time_day_sms = null;
    fragment.tv_msg_fake_sms_time_day = null;
    fragment.tv_msg_fake_sms_time = null;
    fragment.layoutNextRingtone = null;
    fragment.ads_native_layout = null;
    fragment.seekBar = null;
    fragment.txtWaitMessage = null;

    // Each listener is an inner class that holds the fragment, so detaching it drops the view's
    // reference back to the fragment.
    downArrowView.setOnClickListener(null);
    downArrowView = null;
    fakeCallContainerView.setOnClickListener(null);
    fakeCallContainerView = null;
    acceptCallView.setOnClickListener(null);
    acceptCallView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
    declineView.setOnClickListener(null);
    declineView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // The base class is released last, after this class's own views are cleared.
    super.unbind();
  }
}
