/*
 * Shows usage statistics for one app package, or for the "SCREEN" entry, on a device passed in the
 * launching intent, split into three tabbed pages. onCreate copies the intent extras into
 * companion-object fields, which the nested StatsPagerAdapter reads when it creates each page's
 * fragment, so those fields must be set before the adapter is attached. A Room LiveData observer
 * then fills in the app name, the icon and, when it applies, a Play Store link that the open
 * button launches. The role stored in prefs decides which time zone is checked for the daylight
 * warning and whether the restrict button appears.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.transition.Fade
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.welvivex.cerberus.kids.room.AppDatabase
import app.data.Device
import app.binding.ActivityAppStatsBinding
import java.io.File
import java.util.Calendar
import java.util.TimeZone

class AppStatsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppStatsBinding
    companion object {
        /**
         * Shared by all instances and overwritten by each onCreate; the public getter exposes the
         * device most recently opened here.
         */
        var device: Device? = null
            private set
        /**
         * These live in the companion so the nested adapter can read them without an activity
         * reference, and whichever onCreate ran last supplies the values.
         */
        private var targetOuterPage = 0
        private var targetInnerPage = 0
        private var packageName = ""
    }

    /**
     * Closed by the pager callback whenever the selected page changes.
     */
    var tooltip: ViewTooltip.TooltipView? = null
    /**
     * Starts as a web search for the package and becomes a Play Store link only after the observer
     * sees a listed app with a name.
     */
    private var url = ""

    override fun onBackPressed() {
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsHolder.setAnalytics(Firebase.analytics)

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Null when the extra is missing, which leaves the toolbar title null further down.
        device = intent.getParcelableExtra("device")
        // A local, since packageName in this class is otherwise Context.getPackageName().
        val packageName = intent.getStringExtra("package") ?: ""
        AppStatsActivity.packageName = packageName
        // For example, package "com.foo" gives a search query of "com.foo".
        url = "https://www.google.com/search?q=" + packageName
        // A default of 0 means the first outer page, and the first inner page of that page.
        targetOuterPage = intent.getIntExtra("targetOuterPage", 0)
        targetInnerPage = intent.getIntExtra("targetInnerPage", 0)
        // Both locals are captured by the observer and by the restrict click listener, so a click
        // sends whatever the observer has delivered so far, or empty strings.
        var appName = ""
        var iconFile = ""

        // The toolbar and system bar backgrounds are excluded so they stay put while the content
        // fades.
        val fade = Fade().apply {
            excludeTarget(R.id.toolbar, true)
            excludeTarget(android.R.id.statusBarBackground, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }
        window.enterTransition = fade
        window.exitTransition = fade

        binding = ActivityAppStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title shows the raw package name until the observer replaces it with the stored app
        // name.
        binding.content.title.text = if (packageName == "SCREEN") getString(R.string.screen_on_off) else packageName

        if (packageName != "SCREEN") {
            binding.content.openButton.visibility = View.VISIBLE
            binding.content.openButton.setOnClickListener {
                try {
                    // The same toolbar colour is used for the default and the dark scheme, so the
                    // tab looks the same in both themes.
                    val builder = CustomTabsIntent.Builder()
                    val toolbarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimaryDark)
                    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(toolbarColor)
                            .build()
                    builder.setDefaultColorSchemeParams(colorSchemeParams)
                    builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, colorSchemeParams)
                    builder.setCloseButtonIcon(AppUtils.getBitmapFromDrawable(this, R.drawable.back))
                    builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
                    builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left)
                    builder.setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right)
                    val tabIntent = builder.build()
                    tabIntent.launchUrl(this, Uri.parse(url))
                } catch (e: Exception) {
                    // If the Custom Tab launch throws, a plain ACTION_VIEW is tried, and a toast
                    // appears only when that also fails.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        Toast.makeText(this, "Please install a browser app", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // The safe calls mean nothing is observed if the database or DAO is null; otherwise the
        // callback runs on each change while the activity is active.
        AppDatabase.getInstance(this)?.appDetailDao()?.observeByPackageName(packageName) ?.observe(this, Observer { it ->
            if (it != null) {
                // An empty name keeps the current title rather than blanking it.
                if (it.appName != "") {
                    appName = it.appName
                    binding.content.title.text = appName
                }
                iconFile = it.iconFile
                // A missing file, including an empty path, falls back to a bundled icon that
                // depends on whether this is the screen entry.
                if (File(iconFile).exists()) {
                    val myBitmap = BitmapFactory.decodeFile(File(iconFile).absolutePath)
                    binding.content.iconView.setImageBitmap(myBitmap)
                } else {
                    if (packageName == "SCREEN") {
                        binding.content.iconView.setImageResource(R.drawable.ic_baseline_phonelink_erase_24)
                    } else {
                        binding.content.iconView.setImageResource(R.mipmap.ic_launcher)
                    }
                }
                // Once set, the Play Store URL is never switched back to the search URL for this
                // activity.
                if (! it.isNotOnPlayStore && it.appName != "") {
                    url = "https://play.google.com/store/apps/details?id=" + packageName
                }
            }
        })

        setSupportActionBar(binding.toolbar)
        binding.toolbar.title = device?.name
        supportActionBar?.title = device?.name
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Created only after the companion fields are set, because createFragment reads them.
        val adapter = StatsPagerAdapter(this)
        binding.content.pager.adapter = adapter
        binding.content.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Close an open tooltip when the page changes
                if (tooltip != null) {
                    // Any exception from close is ignored, and the reference is not cleared
                    // afterwards.
                    try {
                        tooltip?.close()
                    } catch (e: Exception) {
                    }
                }
                super.onPageSelected(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })

        // The labels cover positions 0 to 2, which matches getItemCount; any later position would
        // show its 1-based number.
        TabLayoutMediator(binding.content.tabs, binding.content.pager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.usage_time)
                1 -> getString(R.string.launches)
                2 -> getString(R.string.title_timeline)
                else -> {
                    (position + 1).toString()
                }
            }
        }.attach()

        if (targetOuterPage > 0) {
            // Without smooth scrolling the pager jumps straight to the page, and page 0 needs no
            // call because it is already shown.
            binding.content.pager.setCurrentItem(targetOuterPage, false)
        }

        val prefs = getSharedPreferences("conf", Context.MODE_PRIVATE)
        // A missing role counts as PARENT.
        val role = prefs.getString("role", "PARENT")
        // A parent with MainActivity.device set uses that device's zone; otherwise the stored
        // "timezone" is used, defaulting to this phone's own zone id.
        val timezone = if (role == "PARENT" && MainActivity.device != null) {
            TimeZone.getTimeZone(MainActivity.device?.timezone)
        } else {
            TimeZone.getTimeZone(prefs.getString("timezone", Calendar.getInstance().timeZone.id))
        }

        val offset = AppUtils.getTimeZoneOffsetDifference(timezone)
        // The daylight warning and info button appear only when getTimeZoneOffsetDifference reports a
        // non-zero offset for the chosen zone.
        if (offset != 0) {
            binding.content.warning.visibility = View.VISIBLE
            binding.content.infoButton.visibility = View.VISIBLE
            // The message compares this phone's zone id with the chosen zone and its formatted
            // offset.
            val message = getString(R.string.daylight_description) + "\n\n" +
                    getString(R.string.your_current_time_zone) +
                    ": " + Calendar.getInstance().timeZone.id + "\n" +
                    getString(R.string.device_time_zone) +
                    ": " + timezone.id + " (" + AppUtils.formatOffset(offset) + ")"
            binding.content.infoButton.setOnClickListener {
                MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.daylight_title))
                        .setMessage(message)
                        .setPositiveButton("Ok") { dialog, which -> }
                        .create().show()
            }
        }

        // Only the parent role gets the button that opens CreateRestrictionActivity.
        if (role == "PARENT") {
            binding.content.restrictButton.show()
            binding.content.restrictButton.setOnClickListener {
                val intent = Intent()
                intent.setClass(this@AppStatsActivity, CreateRestrictionActivity::class.java)
                // The values passed are read at click time, so the name and icon are empty if the
                // observer has not delivered yet.
                intent.putExtra("device",  device)
                intent.putExtra("role", role)
                intent.putExtra("packageName", packageName)
                intent.putExtra("appName", appName)
                intent.putExtra("iconFile", iconFile)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    /**
     * This is a nested class rather than an inner one, so it reads page targets and the package
     * from the companion.
     */
    class StatsPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            // Only the targeted outer page opens at the inner target; for example, outer 2 and
            // inner 1 give page 2 sub-position 1 and pages 0 and 1 sub-position 0. A fragment that
            // is recreated later reads the companion again.
            val subPosition = if (position == targetOuterPage) targetInnerPage else 0
            return StatsPagerFragment.newInstance(packageName, position, subPosition)
        }
    }
}
