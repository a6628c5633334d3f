/*
 * Shows the settings screen: an account section with notification switches and an about section
 * with version, licensing and logs entries. The activity stores the "role" extra in the companion
 * object before adding the fragment, and the fragment reads that role while building its
 * preference tree in code. Switch values are read from and written to the "conf" shared
 * preferences. A result of 100 from the login screen is passed back to this activity's caller.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import app.analytics.AnalyticsHolder
import app.binding.ToolbarBinding
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

/**
 * Hosts SettingsFragment in contentFrame under a toolbar with an up arrow.
 */
class SettingsActivity : AppCompatActivity() {
    private lateinit var binding: ToolbarBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 is acted on: the same code is set as this activity's result and the
        // activity closes, so the caller also sees 100. Other codes leave the screen open.
        if (resultCode == 100) {
            setResult(100)
            finish()
        }
    }

    /**
     * Pairs the default back handling with a slide-right exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the Firebase analytics instance to AnalyticsHolder at the start of creation.
        AnalyticsHolder.setAnalytics(Firebase.analytics)
        
        enableEdgeToEdge()
        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pad the content by the bottom system bar inset
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentFrame) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
        // Must run before the fragment transaction below, because the fragment reads role while
        // building its switches. A missing extra gives "", which matches neither "PARENT" nor
        // "CHILD".
        role = intent.getStringExtra("role") ?: ""
        
        setSupportActionBar(binding.toolbar)
        // The up arrow is enabled only when setSupportActionBar actually produced an action bar.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        supportFragmentManager.beginTransaction().replace(R.id.contentFrame, SettingsFragment()).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Calls the superclass back handling directly, bypassing this class's onBackPressed,
            // so the exit animation is applied again here.
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_out_to_right)
        }
        return false
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
            // The switches below have no keys, so the preference framework stores nothing itself;
            // every value is read from and written to this "conf" file by hand.
            preferences = activity?.getSharedPreferences("conf", Context.MODE_PRIVATE)
            preferenceScreen = buildPreferenceScreen()
        }

        private fun buildPreferenceScreen(): PreferenceScreen {
            // Builds the preference tree in code. Each category and entry shares the preference
            // manager's context.
            val preferenceScreen: PreferenceScreen = this.preferenceManager.createPreferenceScreen(this.preferenceManager.context)
            preferenceScreen.isIconSpaceReserved = false
            val manageAccountCategory = PreferenceCategory(this.preferenceManager.context)
            manageAccountCategory.setTitle(R.string.account)
            manageAccountCategory.isIconSpaceReserved = false
            preferenceScreen.addPreference(manageAccountCategory)
            // A nested PreferenceScreen is used here as a plain clickable row. It does not open a
            // sub-screen.
            val manageAccount = this.preferenceManager.createPreferenceScreen(this.preferenceManager.context)
            manageAccount.setTitle(R.string.manageAccount)
            manageAccount.setSummary(R.string.manageCerberusAccount)
            manageAccount.isIconSpaceReserved = false
            manageAccount.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // The request code 111 is sent both as an extra and as the result request code.
                // Started from the activity, so its onActivityResult gets the 100 to pass on.
                activity?.startActivityForResult(Intent(activity?.applicationContext, Login::class.java).also {
                    it.putExtra("requestCode", 111)
                }, 111)
                activity?.overridePendingTransition(R.anim.slide_miniup, R.anim.slide_still)
                true
            }
            manageAccountCategory.addPreference(manageAccount)
            // The geofence switch appears for every role. Only its summary depends on role, and
            // any role other than PARENT or CHILD leaves it without a summary.
            val geofenceNotification = SwitchPreferenceCompat(this.preferenceManager.context)
            geofenceNotification.setTitle(R.string.geofence)
            geofenceNotification.isIconSpaceReserved = false
            if (role == "PARENT") {
                geofenceNotification.setSummary(R.string.manageGeofenceParentSummary)
            } else if (role == "CHILD") {
                geofenceNotification.setSummary(R.string.manageGeofenceChildSummary)
            }
            // A missing key defaults to true, so notifications start switched on until the user
            // turns them off.
            geofenceNotification.isChecked = preferences?.getBoolean("geofenceNotification", true) ?: true
            geofenceNotification.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                preferences?.edit()?.putBoolean("geofenceNotification", newValue as Boolean)?.apply()
                true
            }
            manageAccountCategory.addPreference(geofenceNotification)
            // The three extra switches appear only for PARENT. For example, PARENT gives five rows
            // in the account category (manage account, geofence, permissions, new app, extension
            // request), while CHILD or an empty role gives two.
            if (role == "PARENT") {
                val permissionNotification = SwitchPreferenceCompat(this.preferenceManager.context)
                permissionNotification.setTitle(R.string.permissions)
                permissionNotification.setSummary(R.string.permissionNotificationSummaryText)
                permissionNotification.isIconSpaceReserved = false
                // Each parent switch follows the same read-with-default-true and write-on-change
                // pattern under its own key.
                permissionNotification.setChecked(preferences?.getBoolean("permissionNotification", true) ?: true)
                permissionNotification.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                    preferences?.edit()?.putBoolean("permissionNotification", newValue as Boolean)?.apply()
                    true
                }
                manageAccountCategory.addPreference(permissionNotification)
                val newApp = SwitchPreferenceCompat(this.preferenceManager.context)
                newApp.setTitle(R.string.managePhoneNewAppTitle)
                newApp.setSummary(R.string.managePhoneNewAppSummart)
                newApp.isIconSpaceReserved = false
                newApp.setChecked(preferences?.getBoolean("newAppNotification", true) ?: true)
                newApp.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                    preferences?.edit()?.putBoolean("newAppNotification", newValue as Boolean)?.apply()
                    true
                }
                manageAccountCategory.addPreference(newApp)
                val extensionRequestNotification = SwitchPreferenceCompat(this.preferenceManager.context)
                extensionRequestNotification.setTitle(R.string.managePhoneExtensionRequestTitle)
                extensionRequestNotification.setSummary(R.string.managePhoneExtensionRequestSummary)
                extensionRequestNotification.isIconSpaceReserved = false
                extensionRequestNotification.setChecked(preferences?.getBoolean("extensionRequestNotification", true) ?: true)
                extensionRequestNotification.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                    preferences?.edit()?.putBoolean("extensionRequestNotification", newValue as Boolean)?.apply()
                    true
                }
                manageAccountCategory.addPreference(extensionRequestNotification)
            }

            val aboutCategory = PreferenceCategory(this.preferenceManager.context)
            aboutCategory.setTitle(R.string.about)
            aboutCategory.isIconSpaceReserved = false
            preferenceScreen.addPreference(aboutCategory)
            // If the package info or its versionName is null, the version row's summary becomes
            // "".
            val version = activity?.packageManager?.getPackageInfo(activity?.packageName ?: "", 0)?.versionName
            val about = this.preferenceManager.createPreferenceScreen(this.preferenceManager.context)
            about.title = getString(R.string.version)
            about.summary = version ?: ""
            about.isIconSpaceReserved = false
            aboutCategory.addPreference(about)
            val licensing = this.preferenceManager.createPreferenceScreen(this.preferenceManager.context)
            licensing.title = getString(R.string.licensing)
            // The licensing summary text comes from AppUtils, built with the application context.
            licensing.summary = AppUtils.getLicensingSummary((activity as FragmentActivity).applicationContext)
            licensing.isIconSpaceReserved = false
            aboutCategory.addPreference(licensing)
            val logs = this.preferenceManager.createPreferenceScreen(this.preferenceManager.context)
            logs.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // Opens the log viewer with a plain startActivity, so nothing comes back, unlike
                // the manage-account row. It uses the same slide-up animation.
                startActivity(Intent(activity?.applicationContext, LogActivity::class.java))
                activity?.overridePendingTransition(R.anim.slide_miniup, R.anim.slide_still)
                true
            }
            logs.setTitle(R.string.serviceLogs)
            logs.isIconSpaceReserved = false
            aboutCategory.addPreference(logs)
            return preferenceScreen
        }
    }

    companion object {
        /**
         * Shared by every activity and fragment instance. It is set in onCreatePreferences and
         * then read by the switch listeners created afterwards.
         */
        private var preferences: SharedPreferences? = null
        /**
         * Holds the role passed to the last SettingsActivity created. buildPreferenceScreen reads
         * it to choose summaries and which switches to add.
         */
        private var role = ""
    }
}
