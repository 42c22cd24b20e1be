package app.detail.presenter;

import android.content.Intent;

import com.tormevel.superhot.ringtone.dialogs.DialogDeleteSuccess;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;

public final class DeleteSuccessLauncher {

    public final DetailRingtonePresenter presenter;

    public DeleteSuccessLauncher(DetailRingtonePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Opens the delete-success dialog activity. Its result returns to the fragment under request
     * code 777.
     */
    public final void showDeleteSuccess() {
        DetailRingtonePresenter this_ = presenter;
        Intent intent;
        intent = new Intent(((DetailRingtoneFragment) this_.callback).getContext(), DialogDeleteSuccess.class);
        ((DetailRingtoneFragment) this_.callback).startActivityForResult(intent, 777);
    }
}
