package com.welvivex.cerberus.kids;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;

import app.analytics.AnalyticsHolder;
import app.binding.ChildRoleDisclaimerBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Consent screen with two checkboxes. It returns RESULT_OK only when both are checked. Cancel
 * returns RESULT_CANCELED.
 */
public final class ChildRoleDisclaimerActivity extends AppCompatActivity {
    private ChildRoleDisclaimerBinding binding;

    /**
     * Cancel reports RESULT_CANCELED so the caller can tell a refusal from acceptance.
     */
    private static final void onCancelClick$lambda$0(ChildRoleDisclaimerActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.setResult(RESULT_CANCELED);
        this$0.finish();
    }

    /**
     * Checking the box clears its error mark. Unchecking it does not show the mark again; only a
     * Continue press does.
     */
    private static final void onFirstCheckChanged$lambda$1(ChildRoleDisclaimerActivity this$0, CompoundButton button, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (isChecked) {
            ChildRoleDisclaimerBinding currentBinding = this$0.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }
            currentBinding.firstCheckBox.setErrorShown(false);
        }
    }

    /**
     * Same rule as the first box: the mark is cleared on check and shown again only by Continue.
     */
    private static final void onSecondCheckChanged$lambda$2(ChildRoleDisclaimerActivity this$0, CompoundButton button, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (isChecked) {
            ChildRoleDisclaimerBinding currentBinding = this$0.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }
            currentBinding.secondCheckBox.setErrorShown(false);
        }
    }

    /**
     * Continue accepts only when both boxes are checked. Otherwise it stays open and marks
     * whichever boxes are unchecked.
     */
    private static final void onContinueClick$lambda$3(ChildRoleDisclaimerActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ChildRoleDisclaimerBinding firstBinding = this$0.binding;
        ChildRoleDisclaimerBinding lastBinding = null;
        if (firstBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            firstBinding = null;
        }
        if (firstBinding.firstCheckBox.isChecked()) {
            ChildRoleDisclaimerBinding secondBinding = this$0.binding;
            if (secondBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                secondBinding = null;
            }
            if (secondBinding.secondCheckBox.isChecked()) {
                // This is the only path that reports acceptance.
                this$0.setResult(RESULT_OK);
                this$0.finish();
                return;
            }
        }
        // Mark every consent box that is still unchecked
        ChildRoleDisclaimerBinding firstCheckBinding = this$0.binding;
        if (firstCheckBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            firstCheckBinding = null;
        }
        if (!firstCheckBinding.firstCheckBox.isChecked()) {
            ChildRoleDisclaimerBinding firstErrorBinding = this$0.binding;
            if (firstErrorBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                firstErrorBinding = null;
            }
            firstErrorBinding.firstCheckBox.setErrorShown(true);
        }
        ChildRoleDisclaimerBinding secondCheckBinding = this$0.binding;
        if (secondCheckBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            secondCheckBinding = null;
        }
        // This is checked independently of the first box, so both marks can appear from one press.
        if (!secondCheckBinding.secondCheckBox.isChecked()) {
            ChildRoleDisclaimerBinding secondErrorBinding = this$0.binding;
            if (secondErrorBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                lastBinding = secondErrorBinding;
            }
            lastBinding.secondCheckBox.setErrorShown(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHolder.setAnalytics(AnalyticsKt.getAnalytics(Firebase.INSTANCE));
        androidx.activity.EdgeToEdge.enable(this);
        ChildRoleDisclaimerBinding inflatedBinding = ChildRoleDisclaimerBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        // The binding is stored before any listener is attached, because each listener reads it
        // again when it fires.
        this.binding = inflatedBinding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflatedBinding = null;
        }
        setContentView(inflatedBinding.getRoot());
        // Touching outside the window does not close the screen, so it ends only through cancel,
        // back or an accepted continue.
        setFinishOnTouchOutside(false);
        ChildRoleDisclaimerBinding cancelBinding = this.binding;
        if (cancelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cancelBinding = null;
        }
        cancelBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChildRoleDisclaimerActivity.onCancelClick$lambda$0(ChildRoleDisclaimerActivity.this, it);
            }
        });
        ChildRoleDisclaimerBinding firstCheckBinding = this.binding;
        if (firstCheckBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            firstCheckBinding = null;
        }
        firstCheckBinding.firstCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ChildRoleDisclaimerActivity.onFirstCheckChanged$lambda$1(ChildRoleDisclaimerActivity.this, compoundButton, isChecked);
            }
        });
        ChildRoleDisclaimerBinding secondCheckBinding = this.binding;
        if (secondCheckBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            secondCheckBinding = null;
        }
        secondCheckBinding.secondCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ChildRoleDisclaimerActivity.onSecondCheckChanged$lambda$2(ChildRoleDisclaimerActivity.this, compoundButton, isChecked);
            }
        });
        ChildRoleDisclaimerBinding continueBinding = this.binding;
        if (continueBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            continueBinding = null;
        }
        continueBinding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChildRoleDisclaimerActivity.onContinueClick$lambda$3(ChildRoleDisclaimerActivity.this, it);
            }
        });
    }
}
