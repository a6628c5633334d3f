/*
 * Drives each account screen through its views on Robolectric, against the backend replacement
 * that BackendTest starts with account family and password secret. Each test checks the started
 * activity's Intent, toasts for local form checks and dialogs for server replies. Stopping the
 * backend makes the server unreachable, and device sets the device id that the screens send.
 */
package com.welvivex.cerberus.kids;

import static com.welvivex.cerberus.kids.LaunchTest.message;
import static com.welvivex.cerberus.kids.LaunchTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The way to an account: CreateOrLogin, CreateAccount, TermsActivity (with EulaWebView) and Login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ScreenTest {

    @Test
    public void createOrLoginOpensEitherForm() throws Exception {
        Activity chooser = open(CreateOrLogin.class, new Intent());
        // Choosing a form also finishes the chooser.
        chooser.findViewById(R.id.choosecreateButton).performClick();
        assertEquals(CreateAccount.class.getName(), next().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        // A fresh chooser is opened, since the first one is finishing.
        open(CreateOrLogin.class, new Intent()).findViewById(R.id.chooseloginButton).performClick();
        assertEquals(Login.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aValidFormIsVerifiedAndOpensTheTerms() throws Exception {
        device("NEW");
        // The name is cleaned before it goes on: " Jo,ë " becomes "Jo.e", trimmed, with the comma
        // turned into a dot and the accent dropped.
        Activity form = fill(open(CreateAccount.class, new Intent()), " Jo,ë ", "secret1", "secret1", "jo@example.org", "jo@example.org");
        form.findViewById(R.id.submitButton).performClick();
        Intent terms = next();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("NEW", terms.getStringExtra("id"));
        assertEquals("Jo.e", terms.getStringExtra("username"));
        assertEquals("secret1", terms.getStringExtra("password"));
        // The password went to the server for checking before the terms opened.
        assertEquals("secret1", backend.verifiedPassword);
        assertEquals("jo@example.org", terms.getStringExtra("email"));
    }

    @Test
    public void eachFormCheckAndATakenNameShowTheirMessage() throws Exception {
        device("NEW");
        Activity form = open(CreateAccount.class, new Intent());
        // Each form fails one check, matched by index with messages: empty passwords, an
        // incomplete email, a five-letter password, mismatched passwords and mismatched emails.
        String[][] forms = {
                {"jo", "", "", "jo@example.org", "jo@example.org"},
                {"jo", "secret1", "secret1", "jo@", "jo@example.org"},
                {"jo", "short", "short", "jo@example.org", "jo@example.org"},
                {"jo", "secret1", "secret2", "jo@example.org", "jo@example.org"},
                {"jo", "secret1", "secret1", "jo@example.org", "al@example.org"}};
        int[] messages = {R.string.fill_all_fields, R.string.fill_all_fields, R.string.short_password,
                R.string.error_password_mismatch, R.string.error_email_mismatch};
        for (int i = 0; i < forms.length; i++) {
            // One form serves every case, since fill overwrites all five fields.
            fill(form, forms[i]).findViewById(R.id.submitButton).performClick();
            assertEquals(context.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // family already exists on the backend, so the name is taken.
        fill(form, "family", "secret1", "secret1", "jo@example.org", "jo@example.org").findViewById(R.id.submitButton).performClick();
        idleUntil(() -> message() != null);
        assertEquals(context.getString(R.string.username_taken_detail), message());
        // Without a device id the server refuses; without the server the connection dialog shows.
        device(null);
        form = fill(open(CreateAccount.class, new Intent()), "jo", "secret1", "secret1", "jo@example.org", "jo@example.org");
        form.findViewById(R.id.submitButton).performClick();
        // The refusal toast is error_rejected followed by license_file in quotes.
        String refused = context.getString(R.string.error_rejected) + " '" + context.getString(R.string.license_file) + "'";
        idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        backend.stop();
        form.findViewById(R.id.submitButton).performClick();
        idleUntil(() -> context.getString(R.string.connection_error_detail).equals(message()));
        // No failure here opened another screen.
        assertNull(shadowOf((Application) context).getNextStartedActivity());
    }

    @Test
    public void theTermsRegisterOnceReadToTheEndAndAccepted() throws Exception {
        // Accepting needs three things in order: the page loaded, the view scrolled and the second
        // box checked.
        TermsActivity terms = open(TermsActivity.class, termsIntent("NEW", "jo"));
        loaded(terms);
        terms.findViewById(R.id.actionButton).performClick();
        // Pressed before scrolling, the button only asks the user to scroll.
        assertEquals(context.getString(R.string.scroll_to_accept), ShadowToast.getTextOfLatestToast());
        terms.findViewById(R.id.webView).scrollTo(0, 400);
        terms.findViewById(R.id.actionButton).performClick();
        // Scrolled but unchecked, the terms still block.
        assertEquals(context.getString(R.string.tos_required), ShadowToast.getTextOfLatestToast());
        // Nothing is registered until the terms are accepted.
        assertNull(backend.accounts.get("jo"));
        ((CheckBox) terms.findViewById(R.id.secondCheckBox)).setChecked(true);
        terms.findViewById(R.id.actionButton).performClick();
        Intent role = next();
        assertEquals(RoleSelection.class.getName(), role.getComponent().getClassName());
        assertEquals("jo", role.getStringExtra("username"));
        assertEquals("secret1", role.getStringExtra("password"));
        // Registration stores the user in conf and creates the account with the form's password.
        assertEquals("jo", conf.getString("user", ""));
        assertEquals("secret1", backend.accounts.get("jo").password);
    }

    @Test
    public void registrationErrorRepliesShowTheirMessages() throws Exception {
        // A taken name at registration gives the incomplete-registration dialog.
        accept(open(TermsActivity.class, termsIntent("NEW", "family")));
        idleUntil(() -> message() != null);
        assertEquals(context.getString(R.string.reg_incomplete_detail), message());
        // The server refuses this registration, which shows as a reg_invalid toast.
        accept(open(TermsActivity.class, termsIntent("", "jo")));
        String refused = context.getString(R.string.reg_invalid) + " '" + context.getString(R.string.license_file) + "'";
        idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        backend.stop();
        accept(open(TermsActivity.class, termsIntent("NEW", "jo")));
        idleUntil(() -> context.getString(R.string.reg_error_detail).equals(message()));
        // None of these registrations stored a user.
        assertEquals("", conf.getString("user", ""));
    }

    private static void accept(Activity terms) {
        loaded(terms);
        terms.findViewById(R.id.webView).scrollTo(0, 400);
        ((CheckBox) terms.findViewById(R.id.secondCheckBox)).setChecked(true);
        terms.findViewById(R.id.actionButton).performClick();
    }

    private static Intent termsIntent(String id, String username) {
        return new Intent().putExtra("id", id).putExtra("username", username).putExtra("password", "secret1")
                .putExtra("email", "jo@example.org").putExtra("language", "en");
    }

    /** What the page's load does: the chrome client hears progress 100. */
    private static void loaded(Activity terms) {
        WebView view = terms.findViewById(R.id.webView);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
    }

    @Test
    public void loginOpensRoleSelectionOrTheStartByTheStoredRole() throws Exception {
        device("NEW");
        // Spaces around the name are trimmed before sending.
        login(open(Login.class, new Intent()), " family ", "secret");
        Intent role = next();
        assertEquals(RoleSelection.class.getName(), role.getComponent().getClassName());
        assertEquals("family", role.getStringExtra("username"));
        assertEquals("secret", role.getStringExtra("password"));
        assertEquals("family", conf.getString("user", ""));
        // With a stored role, login skips role selection and opens StartActivity flagged as a
        // login.
        conf.edit().putString("role", "PARENT").commit();
        login(open(Login.class, new Intent()), "family", "secret");
        Intent start = next();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("login", false));
    }

    @Test
    public void loginRefusalsAndTheirDialogs() throws Exception {
        device("NEW");
        Login form = open(Login.class, new Intent());
        // An empty password is caught before any request, with a toast.
        login(form, "family", "");
        assertEquals(context.getString(R.string.login_message), ShadowToast.getTextOfLatestToast());
        login(form, "family", "wrong");
        idleUntil(() -> message() != null);
        assertEquals(context.getString(R.string.wrong_username_password), message());
        // An account flagged for upgrade gets a dialog whose OK opens the account page, and no
        // user is stored.
        backend.accounts.get("family").upgrade = true;
        login(form, "family", "secret");
        String upgrade = context.getString(R.string.login_needs_upgrade) + " " + context.getString(R.string.permission_terms);
        idleUntil(() -> upgrade.equals(message()));
        ok();
        assertEquals("https://www.vendor.example/account", next().getDataString());
        assertEquals("", conf.getString("user", ""));
        // An unknown stored time zone stops the login with the time error dialog.
        conf.edit().putString("timezone", "Mars/Olympus").commit();
        login(form, "family", "secret");
        idleUntil(() -> context.getString(R.string.time_seed_error_message).equals(message()));
        backend.stop();
        // With the server unreachable, the login route dialog shows.
        login(form, "family", "secret");
        idleUntil(() -> context.getString(R.string.login_route_message).equals(message()));
    }

    @Test
    public void theForgotPasswordLinkOpensItsPage() throws Exception {
        // On the login screen, actionButton is the forgot-password link.
        open(Login.class, new Intent()).findViewById(R.id.actionButton).performClick();
        assertEquals("https://www.vendor.example/pass", next().getDataString());
    }

    /**
     * The username goes into emailEdit, and cancelButton is the view that submits.
     */
    static void login(Activity form, String username, String password) {
        ((EditText) form.findViewById(R.id.emailEdit)).setText(username);
        ((EditText) form.findViewById(R.id.passwordEdit)).setText(password);
        form.findViewById(R.id.cancelButton).performClick();
    }

    /**
     * Texts go in field order: username, password and its confirmation, then email and its
     * confirmation. Fewer than five texts throws.
     */
    private static Activity fill(Activity form, String... texts) {
        int[] ids = {R.id.usernameInput, R.id.passwordInput, R.id.confirmPasswordInput, R.id.emailInput, R.id.confirmEmailInput};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(texts[i]);
        return form;
    }
}
