/*
 * Shows a two-button chooser screen that sends the user either to CreateAccount or to Login. Each
 * button starts the chosen activity and then finishes this one, so pressing back from the next
 * screen does not return here.
 */
package com.welvivex.cerberus.kids;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;

import app.analytics.AnalyticsHolder;
import app.binding.CreateOrLoginBinding;

public final class CreateOrLogin extends AppCompatActivity {

    private CreateOrLoginBinding binding;

    /**
     * Both handlers start their target by explicit class and finish this activity right after.
     */
    private static final void openCreateAccount(CreateOrLogin activity, View v) {
        Intent createAccountPage = new Intent();
        createAccountPage.setClass(activity, CreateAccount.class);
        activity.startActivity(createAccountPage);
        activity.finish();
    }

    private static final void openLogin(CreateOrLogin activity, View v) {
        Intent loginPage = new Intent();
        loginPage.setClass(activity, Login.class);
        activity.startActivity(loginPage);
        activity.finish();
    }

    /**
     * Sets up analytics, inflates the layout through view binding, and wires one click handler to
     * each button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHolder.setAnalytics(AnalyticsKt.getAnalytics(Firebase.INSTANCE));
        EdgeToEdge.enable(this);
        CreateOrLoginBinding inflated = CreateOrLoginBinding.inflate(this.getLayoutInflater());
        this.binding = inflated;

        ConstraintLayout root = inflated.getRoot();
        this.setContentView(root);

        View createButton = this.binding.choosecreateButton;
        createButton.setOnClickListener((v) -> openCreateAccount(this, v));

        View loginButton = this.binding.chooseloginButton;
        loginButton.setOnClickListener((v) -> openLogin(this, v));
    }
}
