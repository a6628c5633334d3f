/*
 * Collects a username and password, sends them with device details to a login endpoint in a
 * background WorkManager job, and routes the user by the numeric result the job returns. onCreate
 * gathers device identifiers and wires the buttons. performLogin builds the job's input Data,
 * observes the job and then enqueues it. NetworkWorker posts the form and turns the reply's
 * leading code into an integer "result", which handleLoginResponse reads once the job has
 * finished. Both sides share the "conf" SharedPreferences file: the activity caches timezone and
 * locale there, and the worker writes "user" on success.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.binding.LoginFormBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import okhttp3.FormBody
import app.analytics.AnalyticsHolder
import app.analytics.HttpClientHolder
import java.util.Calendar
import java.util.Locale

class Login : AppCompatActivity() {

    /**
     * Device fields stay null until onCreate fills them; performLogin copies them into the worker
     * input on each attempt.
     */
    private var deviceId: String? = null
    private var androidId: String? = null
    private var model: String? = null
    private var release: String? = null
    /**
     * Kept as fields so handleLoginResponse, which runs later when the work finishes, can still
     * pass the last attempted credentials on to RoleSelection.
     */
    private var username: String? = null
    private var password: String? = null
    private lateinit var binding: LoginFormBinding

    /**
     * username is trimmed and passed through removeDiacritics before the empty check, so a name of
     * only spaces counts as empty. requestCode is passed unchanged to handleLoginResponse.
     */
    private fun performLogin(preferences: SharedPreferences, requestCode: Int, view: View) {
        username = binding.emailEdit.text.toString().trim { it <= ' ' }
        username = AppUtils.removeDiacritics(username as String)
        password = binding.passwordEdit.text.toString()

        // The password is not trimmed, so a password made only of spaces passes this check while
        // such a username does not.
        if (username == "" || password == "") {
            Toast.makeText(this, resources.getString(R.string.login_message), Toast.LENGTH_LONG).show()
            return
        }

        // Disable the cancel button and show progress
        binding.cancelButton.isEnabled = false
        binding.progressIndicator.visibility = View.VISIBLE

        // Build the input data for the WorkManager Worker
        val referrer = preferences.getString("referrer", "")
        val fcm = preferences.getString("fcm", "")

        // Computed once and then cached, so later logins send the stored id, such as
        // "Europe/Paris", even if the device timezone changes afterwards.
        var timezone = preferences.getString("timezone", "")
        if (timezone == "") {
            timezone = Calendar.getInstance().timeZone.id
            preferences.edit().putString("timezone", timezone).apply()
        }

        // Same caching as timezone; the value is a BCP 47 tag such as "en-US" taken from the
        // default locale on the first login.
        var locale = preferences.getString("locale", "")
        if (locale == "") {
            locale = Locale.getDefault().toLanguageTag()
            preferences.edit().putString("locale", locale).apply()
        }

        // These keys must match the names NetworkWorker reads; the OS release string travels under
        // "build".
        val data = Data.Builder()
            .putString("username", username)
            .putString("password", password)
            .putString("id", deviceId)
            .putString("android_id", androidId)
            .putString("model", model)
            .putString("build", release)
            .putString("referrer", referrer)
            .putString("fcm", fcm)
            .putString("timezone", timezone)
            .putString("locale", locale)
            .build()

        // Build the request that runs NetworkWorker
        val networkWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(NetworkWorker::class.java)
            .setInputData(data)  // set the worker data
            .build()  // build the request

        // Listen for the request's status
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(networkWorkRequest.id).observe(this) { info ->
            handleLoginResponse(preferences, requestCode, info)
        }
        // The observer is registered before enqueueing and is bound to this activity's lifecycle,
        // so a result that arrives after the activity is destroyed is not delivered here.
        WorkManager.getInstance(this).enqueue(networkWorkRequest)
    }

    /**
     * Called on every state change of the work; it only acts once the state is finished, which
     * covers succeeded, failed and cancelled work. Finished output that lacks "result" reads as 0
     * and so shows the wrong-credentials dialog.
     */
    private fun handleLoginResponse(preferences: SharedPreferences, requestCode: Int, info: WorkInfo?) {
        if (info == null) return
        if (!info.state.isFinished) return

        // Work has finished: stop the progress and show the result
        binding.cancelButton.isEnabled = true
        binding.progressIndicator.visibility = View.INVISIBLE
        // The worker only ever writes 0 to 4; any other value would just re-enable the button with
        // no dialog.
        val result = info.outputData.getInt("result", 0)
        when (result) {
            1 -> {
                val intent = Intent()
                // An empty string means no role has been stored in "conf" yet.
                val role: String? = preferences.getString("role", "")

                if (requestCode == 111) {        // started with request code 111: open RoleSelection and wait for its result
                    intent.setClass(this@Login, RoleSelection::class.java)
                    intent.putExtra("requestCode", 111)
                    intent.putExtra("username", username)
                    intent.putExtra("password", password)
                    startActivityForResult(intent, 111)
                } else if (role == "") {            // no role chosen yet: let the user pick one
                    intent.setClass(this@Login, RoleSelection::class.java)
                    intent.putExtra("username", username)
                    intent.putExtra("password", password)
                    startActivity(intent)
                    finish()
                } else {                            // role already configured: continue in StartActivity
                    intent.setClass(this@Login, StartActivity::class.java)
                    intent.putExtra("login", true)
                    startActivity(intent)
                    finish()
                }
            }
            // Result 2 offers only one button, and it opens the account page in a browser and
            // closes this activity.
            2 -> MaterialAlertDialogBuilder(this@Login)
                .setMessage(getString(R.string.login_needs_upgrade) + " " + getString(R.string.permission_terms))
                .setPositiveButton(getString(R.string.upgrade_btn)) { dialog, which -> openAccountPage(dialog, which) }
                .show()
            0 -> MaterialAlertDialogBuilder(this@Login)
                .setTitle(getString(R.string.login_fail))
                .setMessage(getString(R.string.wrong_username_password))
                .setPositiveButton(getString(R.string.ok_button_text)) { dialog, which -> ignoreWrongCredentialsClick(dialog, which) }
                .show()
            // Only this dialog is wrapped in a try, so an exception while showing it is logged
            // through AppUtils.logError instead of propagating. Code 3 covers both an unrecognised
            // server code and no response at all.
            3 -> try {
                MaterialAlertDialogBuilder(this@Login)
                    .setTitle(getString(R.string.login_route_title))
                    .setMessage(getString(R.string.login_route_message))
                    .setPositiveButton(getString(R.string.ok_button_text)) { dialog, which -> ignoreRouteErrorClick(dialog, which) }
                    .show()
            } catch (e: Exception) {
                AppUtils.logError(this, e)
            }
            4 -> MaterialAlertDialogBuilder(this@Login)
                .setTitle(getString(R.string.time_seed_error_title))
                .setMessage(getString(R.string.time_seed_error_message))
                .setPositiveButton(getString(R.string.ok_button_text)) { dialog, which -> ignoreTimeSeedErrorClick(dialog, which) }
                .show()
        }

    }

    // Worker that makes the network request for us
    class NetworkWorker(private val appContext: Context, params: WorkerParameters) : Worker(appContext, params) {
        /**
         * Runs on a WorkManager background thread. Each missing input string is sent as an empty
         * form value; "type" is read the same way as the other keys.
         */
        override fun doWork(): Result {
            val resultData = Data.Builder()
            val client = HttpClientHolder.client
            val bodyBuilder = FormBody.Builder()
            bodyBuilder.add("username", inputData.getString("username") ?: "")
            bodyBuilder.add("password", inputData.getString("password") ?: "")
            bodyBuilder.add("id", inputData.getString("id") ?: "")
            bodyBuilder.add("android_id", inputData.getString("android_id") ?: "")
            bodyBuilder.add("model", inputData.getString("model") ?: "")
            bodyBuilder.add("type", inputData.getString("type") ?: "")
            bodyBuilder.add("build", inputData.getString("build") ?: "")
            bodyBuilder.add("referrer", inputData.getString("referrer") ?: "")
            bodyBuilder.add("timezone", inputData.getString("timezone") ?: "")
            bodyBuilder.add("locale", inputData.getString("locale") ?: "")
            val fcm = inputData.getString("fcm") ?: ""
            if (fcm != "") {
                bodyBuilder.add("fcm", fcm)
            }

            // Submit the network request
            val comm = AppUtils.post("https://www.vendor.example/comm/kids_login.php", bodyBuilder.build(), client)
            if (comm != null && comm.isNotEmpty()) {
                // Split the response into the result code and an optional extra value
                val respBody = comm.toString()
                // dropLastWhile removes trailing empty pieces: "1|abc" gives ["1", "abc"], and
                // "0|" gives just ["0"].
                val returnCodeAndCreds = respBody.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val rc = returnCodeAndCreds[0]
                // The optional second piece is returned to the caller as "l" alongside the result
                // code.
                if (returnCodeAndCreds.size > 1) {
                    val l = returnCodeAndCreds[1]
                    resultData.putString("l", l)
                }
                // Known codes map to the same result numbers. Any other code becomes 3 but still
                // counts as a successful work run.
                when (rc) {
                    "0" -> {
                        resultData.putInt("result", 0) // wrong username or password
                        return Result.success(resultData.build()) // output the login result to the output Data object of this worker
                    }
                    "1" -> {
                        // This is the same "conf" file Login reads. "user" is written only on a
                        // successful login.
                        val editor = appContext.getSharedPreferences("conf", Context.MODE_PRIVATE).edit()
                        editor.putString("user", inputData.getString("username"))
                        editor.apply()
                        resultData.putInt("result", 1) // Login success
                        return Result.success(resultData.build()) // output the login result to the output Data object of this worker
                    }
                    "2" -> {
                        resultData.putInt("result", 2)
                        return Result.success(resultData.build()) // output the login result to the output Data object of this worker
                    }
                    "4" -> {
                        resultData.putInt("result", 4)
                        return Result.success(resultData.build()) // output the login result to the output Data object of this worker
                    }
                    else -> {
                        resultData.putInt("result", 3)
                        return Result.success(resultData.build()) // output the login result to the output Data object of this worker
                    }
                }
            } else {
                resultData.putInt("result", 3) // no response from the server
                // This failure still carries result 3 in its output, and handleLoginResponse shows
                // the same dialog as for an unknown server code.
                return Result.failure(resultData.build()) // output the login result to the output Data object of this worker
            }
        }

    }

    /**
     * Only reached after the RoleSelection launch made with request code 111. A result code of 100
     * is passed on to whoever started Login, and any result closes Login.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            setResult(100)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHolder.setAnalytics(Firebase.analytics)
        enableEdgeToEdge()
        binding = LoginFormBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // The identifiers are read once per activity creation and reused for every login attempt
        // made on this screen.
        deviceId = AppUtils.getDeviceId(applicationContext)
        androidId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        model = Build.MODEL
        release = Build.VERSION.RELEASE

        val sharedPreferences = getSharedPreferences("conf", Context.MODE_PRIVATE)

        // Defaults to 0 when the extra is missing, so only callers that pass 111 get the
        // wait-for-result path after login.
        val requestCode = intent.getIntExtra("requestCode", 0)

        // cancelButton starts the login and actionButton opens password recovery; the view
        // arguments are not used by either handler.
        binding.cancelButton.setOnClickListener { view -> performLogin(sharedPreferences, requestCode, view) }
        binding.actionButton.setOnClickListener { view -> openPasswordRecovery(view) }
    }

    /**
     * Tries a styled Custom Tab first. If that throws, it falls back to a plain VIEW intent, and
     * only when both fail does it show a toast.
     */
    private fun openPasswordRecovery(view: View) {
        try {
            val builder = CustomTabsIntent.Builder()
            val params = CustomTabColorSchemeParams.Builder().setToolbarColor(ContextCompat.getColor(applicationContext, R.color.colorPrimaryDark)).build()
            builder.setDefaultColorSchemeParams(params)
            // The dark color scheme gets the same colors as the default.
            builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, params)
            // The close icon comes from AppUtils.getBitmapFromDrawable, and the animations slide
            // in from the right on open and out to the right on exit.
            builder.setCloseButtonIcon(AppUtils.getBitmapFromDrawable(this, R.drawable.ic_back))
            builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left)
            builder.setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right)
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(this, Uri.parse("https://www.vendor.example/pass"))
        } catch (e: Exception) {
            try {
                startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/pass")))
            } catch (e: Exception) {
                Toast.makeText(this, "Please install a browser app", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Empty handlers: the positive button still dismisses the dialog, so the user stays on the
     * form to try again.
     */
    private fun ignoreWrongCredentialsClick(dialog: DialogInterface, which: Int) {
    }

    private fun openAccountPage(dialog: DialogInterface?, which: Int) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.vendor.example/account")
                )
            )
            // Login is closed only if the browser intent started without throwing.
            finish()
        } catch (e: Exception) {
            // Show an error message
            Toast.makeText(this, "Please install a browser app", Toast.LENGTH_SHORT).show()
        }
    }

    private fun ignoreRouteErrorClick(dialog: DialogInterface, which: Int) { // ignore
    }

    private fun ignoreTimeSeedErrorClick(dialog: DialogInterface, which: Int) {
    }

}
