/*
 * Shows a dialog with a text field and an action button for renaming the current device, and
 * carries out the rename in a background job. The caller sets the starting text with
 * setPendingName before the view is built; onCreateView then fills the field and wires up the
 * button and a text listener. A click disables the button, shows the progress indicator, enqueues
 * UpdateNameWorker with the device id and the typed name, and watches that job until it finishes.
 * The worker updates the local Device row, stores an outgoing message in UpstreamFcm and sends it,
 * reporting back through a "res" value of "OK" or "KO".
 */
package com.welvivex.cerberus.kids;

import app.binding.ProgressFormBinding;

import app.data.Device;
import app.data.DeviceDao;
import app.data.UpstreamFcm;
import app.data.UpstreamFcmDao;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welvivex.cerberus.kids.room.AppDatabase;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class RenameDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView; requireBinding fails its null check if this is read any earlier.
     */
    private ProgressFormBinding binding;
    /**
     * The text placed in the field when the view is created; null leaves the field empty and puts
     * the cursor at 0.
     */
    private CharSequence pendingName;

    /**
     * Static accessor through which the inner TextWatcher reaches the binding.
     */
    public static final ProgressFormBinding bindingOf(RenameDialogFragment renameDialogFragment) {
        return renameDialogFragment.requireBinding();
    }

    private final ProgressFormBinding requireBinding() {
        ProgressFormBinding progressFormBinding = this.binding;
        Intrinsics.checkNotNull(progressFormBinding);
        return progressFormBinding;
    }

    /**
     * When MainActivity has no current device, deviceId is put as null; the worker then fails with
     * res "KO", and the observer below shows the error toast.
     */
    private static final void onCreateView$lambda$0(RenameDialogFragment renameDialogFragment, ConstraintLayout constraintLayout, View view) {
        Intrinsics.checkNotNullParameter(renameDialogFragment, "this$0");
        Intrinsics.checkNotNullParameter(constraintLayout, "$view");
        renameDialogFragment.requireBinding().actionButton.setEnabled(false);
        renameDialogFragment.requireBinding().progressIndicator.setVisibility(View.VISIBLE);
        Device device = MainActivity.Companion.getDevice();
        Data inputData = new Data.Builder().putString("deviceId", device != null ? device.getId() : null).putString("name", String.valueOf(renameDialogFragment.requireBinding().inputEdit.getText())).build();
        Intrinsics.checkNotNullExpressionValue(inputData, "build(...)");
        final OneTimeWorkRequest updateNameRequest = new OneTimeWorkRequest.Builder(UpdateNameWorker.class).setInputData(inputData).build();
        LiveData<WorkInfo> updateInfo = WorkManager.getInstance(constraintLayout.getContext()).getWorkInfoByIdLiveData(updateNameRequest.getId());
        // Only a finished state (succeeded, failed or cancelled) is acted on. Any res other than
        // "OK", including a missing one, shows the error toast; then the observer is removed and
        // the dialog is closed.
        updateInfo.observe(renameDialogFragment, workInfo -> {
            if (workInfo != null && workInfo.getState().isFinished()) {
                if (!Intrinsics.areEqual(workInfo.getOutputData().getString("res"), "OK")) {
                    Toast.makeText(constraintLayout.getContext(), R.string.generic_error, Toast.LENGTH_SHORT).show();
                }
                updateInfo.removeObservers(renameDialogFragment);
                renameDialogFragment.dismiss();
                renameDialogFragment.requireBinding().actionButton.setEnabled(true);
                renameDialogFragment.requireBinding().progressIndicator.setVisibility(View.INVISIBLE);
            }
        });
        // The observer is attached before the request is enqueued, using the id fixed when the
        // request was built.
        WorkManager.getInstance(constraintLayout.getContext()).enqueue(updateNameRequest);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = ProgressFormBinding.inflate(inflater, container, false);
        ConstraintLayout constraintLayout = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        requireBinding().inputEdit.setText(this.pendingName);
        // Puts the cursor after the last character of the pending name, for example at position 6
        // for "Tablet".
        requireBinding().inputEdit.setSelection(this.pendingName != null ? this.pendingName.length() : 0);
        requireBinding().actionButton.setOnClickListener(view -> onCreateView$lambda$0(this, constraintLayout, view));
        requireBinding().inputEdit.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                // The button is enabled only while the field holds at least one character.
                RenameDialogFragment.bindingOf(RenameDialogFragment.this).actionButton.setEnabled(charSequence.length() > 0);
            }
        });
        return constraintLayout;
    }

    /**
     * Takes effect only if it is called before the view is created, because the text is copied
     * into the field only in onCreateView.
     */
    public final void setPendingName(CharSequence text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.pendingName = text;
    }

    /**
     * Background job that renames a device in the local database and then notifies over the
     * messaging channel. Its input keys are deviceId and name, and its output key is res.
     */
    public static final class UpdateNameWorker extends Worker {
        private final Context context;

        public UpdateNameWorker(Context context, WorkerParameters params) {
            super(context, params);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(params, "params");
            this.context = context;
        }

        @Override
        public ListenableWorker.Result doWork() {
            ListenableWorker.Result success;
            Data.Builder resBuilder = new Data.Builder();
            String deviceId = getInputData().getString("deviceId");
            String name = getInputData().getString("name");
            if (name == null) {
                name = "";
            }
            AppDatabase db = AppDatabase.getInstance(this.context);
            DeviceDao deviceDao = db != null ? db.getDeviceDao() : null;
            Integer value = null;
            // Both a device id and a non-empty name are required; otherwise the job ends as failed
            // with res "KO".
            if (deviceId != null && !Intrinsics.areEqual(name, "")) {
                if (deviceDao != null) {
                    value = deviceDao.updateName(deviceId, name);
                }
                // The update must change exactly one row. A missing DAO leaves value null and
                // counts as a miss. The job still returns success here, so only res carries the
                // outcome.
                if (value == null || value.intValue() != 1) {
                    resBuilder.putString("res", "KO");
                    // The caller reads "res" from the output data
                    Result result = Result.success(resBuilder.build());
                    Intrinsics.checkNotNull(result);
                    return result;
                }
                AppUtils.Companion utils = AppUtils.Companion;
                String localDeviceId = utils.getDeviceId(this.context);
                JSONObject messageJson = new JSONObject();
                // A fresh counter each run always yields 1, so at time 1700000000000 the id is
                // "N17000000000001".
                AtomicInteger seq = new AtomicInteger();
                long startTime = System.currentTimeMillis();
                String messageId = "N" + startTime + seq.incrementAndGet();
                // Store the outgoing message before sending it
                UpstreamFcmDao messageDao = db.upstreamFcmDao();
                UpstreamFcm outgoingMessage = new UpstreamFcm();
                outgoingMessage.setMessageId(messageId);
                try {
                    messageJson.put("t", "rn");
                    messageJson.put("d", localDeviceId);
                    messageJson.put("deviceId", deviceId);
                    messageJson.put("name", name);
                    String jsonString = messageJson.toString();
                    Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                    outgoingMessage.setPayload(jsonString);
                    outgoingMessage.setTime(startTime);
                    messageDao.insert(outgoingMessage);
                    // messageId is added to the JSON only after the row is saved, so the stored
                    // payload lacks it while the sent message carries it.
                    messageJson.put("messageId", messageId);
                } catch (JSONException e) {
                    // Rethrowing as an unchecked exception makes the job fail.
                    throw new IllegalStateException(e);
                }
                utils.sendMessage(this.context, messageJson);
                // res becomes "OK" once the message is handed to sendMessage; whether it is
                // delivered is not checked here.
                resBuilder.putString("res", "OK");
                success = Result.success(resBuilder.build());
                Intrinsics.checkNotNull(success);
            } else {
                resBuilder.putString("res", "KO");
                success = Result.failure(resBuilder.build());
                Intrinsics.checkNotNullExpressionValue(success, "failure(...)");
            }
            return success;
        }
    }
}
