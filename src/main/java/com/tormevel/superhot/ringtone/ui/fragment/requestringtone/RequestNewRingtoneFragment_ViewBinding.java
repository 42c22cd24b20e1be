/*
 * Binds the views and click handlers of a RequestNewRingtoneFragment on top of
 * BaseAdsFragment_ViewBinding. Three edit texts, two option labels and two check icons are written
 * into the fragment's fields. Six views get debounced listeners: four call clickCheckUpdateOrNew,
 * one calls clickSubmit, and the back icon hides the keyboard and calls presenter.goBack. Each
 * clickable view is kept in a field so that unbind can remove its listener. unbind then clears the
 * fragment fields and finally releases the parent binding.
 */
package com.tormevel.superhot.ringtone.ui.fragment.requestringtone;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.ui.base.BaseAdsFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RequestNewRingtoneFragment_ViewBinding extends BaseAdsFragment_ViewBinding {
    public RequestNewRingtoneFragment target;
    /**
     * These view fields exist only so unbind can detach each listener.
     */
    public View txtNewRequestView;
    public View txtUpdateRequestView;
    public View iconBackView;
    public View submitButton;
    public View layoutIconCheckNewView;
    public View layoutIconCheckUpdateView;

    public RequestNewRingtoneFragment_ViewBinding(RequestNewRingtoneFragment target, View view) {
        super(target, view);
        this.target = target;

        // findRequiredView throws with the given description when the id is missing from the
        // layout, so each of these views must exist.
        target.edtName = Utils.castView(
                Utils.findRequiredView(view, R.id.edt_name, "field 'edtName'"),
                R.id.edt_name, "field 'edtName'", EditText.class);
        target.edtSinger = Utils.castView(
                Utils.findRequiredView(view, R.id.edt_siger, "field 'edtSinger'"),
                R.id.edt_siger, "field 'edtSinger'", EditText.class);
        target.edtMail = Utils.castView(
                Utils.findRequiredView(view, R.id.edt_mail, "field 'edtMail'"),
                R.id.edt_mail, "field 'edtMail'", EditText.class);
        // txt_new is both a field and a click target, so it is found once and used for both.
        View newView = Utils.findRequiredView(view, R.id.txt_new, "field 'txtNewRequest' and method 'clickCheckUpdateOrNew'");
        target.txtNewRequest = Utils.castView(newView, R.id.txt_new, "field 'txtNewRequest'", TextView.class);
        txtNewRequestView = newView;
        // The clicked view is passed on so clickCheckUpdateOrNew can tell by its id which option
        // was tapped.
        newView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickCheckUpdateOrNew(clicked);
            }
        });
        View updateView = Utils.findRequiredView(view, R.id.txt_update, "field 'txtUpdateRequest' and method 'clickCheckUpdateOrNew'");
        target.txtUpdateRequest = Utils.castView(updateView, R.id.txt_update, "field 'txtUpdateRequest'", TextView.class);
        txtUpdateRequestView = updateView;
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickCheckUpdateOrNew(clicked);
            }
        });
        target.imgCheckNew = Utils.castView(
                Utils.findRequiredView(view, R.id.icon_check_new, "field 'imgCheckNew'"),
                R.id.icon_check_new, "field 'imgCheckNew'", ImageView.class);
        target.imgCheckUpdate = Utils.castView(
                Utils.findRequiredView(view, R.id.icon_check_update, "field 'imgCheckUpdate'"),
                R.id.icon_check_update, "field 'imgCheckUpdate'", ImageView.class);
        // The description names onBackFragment, but the handler below does the work inline.
        View backView = Utils.findRequiredView(view, R.id.icon_back, "method 'onBackFragment'");
        iconBackView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                RequestNewRingtoneFragment fragment = target;
                // getActivity returns null when the fragment is not attached, and then the
                // keyboard step is skipped.
                Activity activity = fragment.getActivity();
                // hide the soft keyboard before leaving the screen
                if (activity != null) {
                    // When nothing has focus there is no window token to use, so no keyboard is
                    // hidden.
                    View currentFocus = activity.getCurrentFocus();
                    if (currentFocus != null) {
                        ((InputMethodManager) activity.getSystemService("input_method"))
                                .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // fragment.presenter is only assigned in the fragment's onCreate, so goBack needs that to
                // have run.
                fragment.presenter.goBack();
            }
        });
        View submitButton = Utils.findRequiredView(view, R.id.btn_submit_request, "method 'clickSubmit'");
        this.submitButton = submitButton;
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickSubmit();
            }
        });
        // The layout around each check icon goes to the same handler as its label, so a tap on the
        // icon area also switches the option.
        View checkNewLayout = Utils.findRequiredView(view, R.id.layout_icon_check_new, "method 'clickCheckUpdateOrNew'");
        layoutIconCheckNewView = checkNewLayout;
        checkNewLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickCheckUpdateOrNew(clicked);
            }
        });
        View checkUpdateLayout = Utils.findRequiredView(view, R.id.layout_icon_check_update, "method 'clickCheckUpdateOrNew'");
        layoutIconCheckUpdateView = checkUpdateLayout;
        checkUpdateLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickCheckUpdateOrNew(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RequestNewRingtoneFragment target = this.target;
        // target is cleared on the first unbind, so a repeated call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every view field the constructor filled in the fragment is set back to null.
        target.edtName = null;
        target.edtSinger = null;
        target.edtMail = null;
        target.txtNewRequest = null;
        target.txtUpdateRequest = null;
        target.imgCheckNew = null;
        target.imgCheckUpdate = null;

        // Each listener is removed before its view reference is dropped, so no view keeps a
        // handler that reaches the fragment.
        txtNewRequestView.setOnClickListener(null);
        txtNewRequestView = null;
        txtUpdateRequestView.setOnClickListener(null);
        txtUpdateRequestView = null;
        iconBackView.setOnClickListener(null);
        iconBackView = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
        layoutIconCheckNewView.setOnClickListener(null);
        layoutIconCheckNewView = null;
        layoutIconCheckUpdateView.setOnClickListener(null);
        layoutIconCheckUpdateView = null;

        // The parent binding is released last, after this class's own bindings.
        super.unbind();
    }
}
