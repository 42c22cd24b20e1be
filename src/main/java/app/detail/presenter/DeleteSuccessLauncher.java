/*
 * Opens the delete-success dialog activity from the detail fragment and expects a result under
 * REQUEST_CODE_LOVE_RESULT. The presenter's callback must be a DetailRingtoneFragment, or the
 * casts throw ClassCastException.
 */
package app.detail.presenter;

import android.content.Intent;

import com.tormevel.superhot.ringtone.dialogs.DialogDeleteSuccess;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;

public final class DeleteSuccessLauncher {

    public final DetailRingtonePresenter presenter;

    public DeleteSuccessLauncher(DetailRingtonePresenter presenter) {
        this.presenter = presenter;
    }

    public final void showDeleteSuccess() {
        Intent intent = new Intent(((DetailRingtoneFragment) presenter.callback).getContext(), DialogDeleteSuccess.class);
        ((DetailRingtoneFragment) presenter.callback).startActivityForResult(intent, DetailRingtoneFragment.REQUEST_CODE_LOVE_RESULT);
    }
}
