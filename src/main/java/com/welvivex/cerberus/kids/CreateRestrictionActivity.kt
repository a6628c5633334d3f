/*
 * Shows and edits one blocking rule for one app, app category or the whole screen ("SCREEN") of
 * the device passed in the intent. The toolbar, icon and labels come from intent extras. For a
 * "CATEGORY:" target, a list shows the matching apps from the usage DAO. An observed Room row
 * fills the controls and keeps a cloned baseline. With role "PARENT" the switches, seek bar and
 * time pickers can be edited, and Save copies them into `restriction` and hands it to
 * RestrictionSaveTask. Any other role gets controls that swallow touches and only show a toast.
 */
package com.welvivex.cerberus.kids

import android.app.Activity
import android.app.TimePickerDialog
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.welvivex.cerberus.kids.room.AppDatabase
import app.binding.RestrictionBinding
import app.data.InfoCard
import app.data.Restriction
import app.data.Device
import app.data.UsageDao
import app.data.UpstreamFcm
import app.analytics.AnalyticsHolder
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

class CreateRestrictionActivity : AppCompatActivity() {

    /**
     * Clone of the last row emitted by the observer, used as the baseline for
     * isRestrictionChanged; it is set only once a row arrives.
     */
    private lateinit var savedRestriction: Restriction

    /**
     * Becomes true on the first observed row; while false, a save always writes, and the unset
     * savedRestriction is never read.
     */
    private var restrictionLoaded = false

    private lateinit var device: Device
    /**
     * Only the exact value "PARENT" enables editing; null or any other value takes the read-only
     * branch.
     */
    private var role : String? = null

    /**
     * Set only for category targets, where it feeds the app list.
     */
    private var appDao: UsageDao? = null

    private lateinit var binding: RestrictionBinding
    /**
     * Working copy filled from the UI on Save; each emitted row replaces it with a fresh clone, so
     * a save edits the stored row and keeps its deviceId.
     */
    private var restriction = Restriction()
    /**
     * Target key from the intent: "SCREEN", "CATEGORY:<name>" or a plain package name; it is empty
     * when the extra is missing.
     */
    private var packageName = ""
    /**
     * Backing list shared with appAdapter; it is refilled in place so the adapter keeps the same
     * list object.
     */
    private val appList = ArrayList<InfoCard>()
    /**
     * Built at construction time with this activity as its context, before onCreate has run.
     */
    private val appAdapter = CategoryAppAdapter(appList, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHolder.setAnalytics(Firebase.analytics)

        enableEdgeToEdge()
        binding = RestrictionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads only the bottom by the system bar inset so content clears the navigation bar, and
        // consumes the insets so child views don't apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.content.root) { view, insets ->
            val sysBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, sysBarInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // Without a device the screen can't load or save anything, so it shows a toast and
        // finishes; the return stops the lateinit `device` being read below.
        val deviceExtra = intent.getParcelableExtra<Device>("device")
        if (deviceExtra != null) {
            this.device = deviceExtra
        } else {
            Toast.makeText(this, getString(R.string.error_sent_message), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        packageName = intent.getStringExtra("packageName") ?: ""
        val appName = intent.getStringExtra("appName")
        val iconFileName = intent.getStringExtra("iconFile")
        role = intent.getStringExtra("role")

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = device.name
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        // APP DETAILS

        binding.content.appNameText.text = if (packageName == "SCREEN") getString(R.string.device_lock) else packageName

        // A non-empty appName from the intent overrides the default label of the device-lock text
        // or the raw package name.
        if (!appName.isNullOrEmpty()) {
            binding.content.appNameText.text = appName
        }

        // An absent extra becomes File(""), which doesn't exist, so the icon falls back to a
        // drawable chosen by the kind of target.
        val iconFile = File(iconFileName ?: "")
        if (iconFile.exists()) {
            val iconImage = BitmapFactory.decodeFile(iconFile.absolutePath)
            binding.content.appIcon.setImageBitmap(iconImage)
        } else {
            if (packageName == "SCREEN") {
                binding.content.appIcon.setImageResource(R.drawable.device)
            } else if (packageName.startsWith("CATEGORY:")) {
                binding.content.appIcon.setImageResource(R.drawable.app_category)
            } else {
                binding.content.appIcon.setImageResource(R.drawable.app_generic)
            }
        }

        // The whole-screen target offers only usage and interval limits, with no always-block or
        // always-allow switch.
        if (packageName == "SCREEN") {
            binding.content.blockAlways.visibility = View.GONE
            binding.content.allowAlways.visibility = View.GONE
        }

        if (packageName.startsWith("CATEGORY:")) {
            binding.content.categoryLabel.visibility = View.VISIBLE
            binding.content.categoryLabel.text = getString(R.string.app_category_p)
            binding.content.appsRecyclerView.visibility = View.VISIBLE
            binding.content.appsRecyclerView.setHasFixedSize(true)

            val layoutManager = LinearLayoutManager(this)
            binding.content.appsRecyclerView.layoutManager = layoutManager
            binding.content.appsRecyclerView.adapter = appAdapter

            appDao = AppDatabase.getInstance(this)?.usageDao()

            val appListLiveData: LiveData<List<InfoCard>>? =
                if (packageName == "CATEGORY:GAME") {
                    // "CATEGORY:GAME" uses its own query instead of the by-category lookup.
                    appDao?.getGameApps(device.id)
                } else {
                    // The category name follows the "CATEGORY:" prefix
                    val category = packageName.substring(9)
                    // substring(9) drops the 9-character "CATEGORY:" prefix, e.g.
                    // "CATEGORY:SOCIAL" gives "SOCIAL".
                    appDao?.getAppsByCategory(device.id, category)
                }

            // Each emission replaces the whole list, then redraws the adapter.
            appListLiveData?.observe(this) { apps ->
                if (apps != null) {
                    synchronized(appList) {
                        appList.clear()
                        apps.forEach { appList.add(it) }
                    }
                    appAdapter.notifyDataSetChanged()
                }
            }
        }

        // Defaults match each other and the save tables: progress 1 is 30 minutes (1800000 ms),
        // and the interval is 20:00 to 07:00 until a stored row overrides them.
        binding.content.usageSeekBar.progress = 1

        binding.content.usageTimeText.text = "30 " + getString(R.string.time_minutes)

        binding.content.fromTime.text = getString(R.string.time_from) + " 20:00"
        binding.content.toTime.text = getString(R.string.time_to) + " 07:00"

        // USAGE LIMITS

        if (role == "PARENT") {
            // Set on/off listeners
            binding.content.blockUsage.setOnCheckedChangeListener { buttonView, isChecked ->
                binding.content.usageSeekBar.isEnabled = isChecked
                // Turning on a usage limit clears both always switches, keeping the limit types
                // exclusive with block-always and allow-always; limits by usage and by interval
                // can be on together.
                if (isChecked) {
                    binding.content.usageTimeText.visibility = View.VISIBLE
                    binding.content.usageSeekBar.visibility = View.VISIBLE
                    binding.content.blockAlways.isChecked = false
                    binding.content.allowAlways.isChecked = false
                } else {
                    binding.content.usageTimeText.visibility = View.GONE
                    binding.content.usageSeekBar.visibility = View.GONE
                }
            }
            binding.content.usageSeekBar.isEnabled = true
            binding.content.usageSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The progress must match the maxTime table in the save handler, e.g. index 4
                    // shows "1,5" hours and saves 5400000 ms.
                    val texts = arrayOf(
                        "15 " + getString(R.string.time_minutes),
                        "30 " + getString(R.string.time_minutes),
                        "45 " + getString(R.string.time_minutes),
                        "1 " + getString(R.string.time_hour),
                        "1,5 " + getString(R.string.time_hours),
                        "2 " + getString(R.string.time_hours),
                        "3 " + getString(R.string.time_hours),
                        "4 " + getString(R.string.time_hours),
                        "5 " + getString(R.string.time_hours),
                        "7 " + getString(R.string.time_hours),
                        "10 " + getString(R.string.time_hours)
                    )
                    // Guards the array index so a progress outside the 11 entries leaves the text
                    // unchanged.
                    if (progress in 0..10) {
                        binding.content.usageTimeText.text = texts[progress]
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Ignored
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Ignored
                }
            })

            // INTERVAL LIMITS

            binding.content.blockInterval.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // The interval pickers are shown only while interval blocking is on; their
                    // text, and with it the saved times, stays when hidden.
                    binding.content.fromTime.visibility = View.VISIBLE
                    binding.content.toTime.visibility = View.VISIBLE
                    binding.content.blockAlways.isChecked = false
                    binding.content.allowAlways.isChecked = false
                } else {
                    binding.content.fromTime.visibility = View.GONE
                    binding.content.toTime.visibility = View.GONE
                }
            }
            binding.content.fromTime.setOnClickListener {
                // Strips the localized label, e.g. "<from> 20:00" becomes "20:00", so substring(0,
                // 2) gives "20" and substring(3, 5) gives "00" as the picker's start time.
                val startTimeText = binding.content.fromTime.text.toString().substringAfter("${getString(R.string.time_from)} ")
                val hourText = if (startTimeText.isNotEmpty()) startTimeText.substring(0, 2) else "20"
                val minuteText = if (startTimeText.length > 4) startTimeText.substring(3, 5) else "00"
                // The dialog is in 24-hour mode, and its callback zero-pads both parts, e.g. 7 and
                // 5 become "07:05", which keeps the HH:mm layout that the parsing above and the
                // save rely on.
                TimePickerDialog(this,
                        { view, hourOfDay, minute ->
                            binding.content.fromTime.text =
                                    "${getString(R.string.time_from)} ${hourOfDay.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
                        },
                        Integer.parseInt(hourText),
                        Integer.parseInt(minuteText),
                        true
                ).show()
            }

            // Same parsing as the start time, defaulting to 07:00 when the label holds no time.
            binding.content.toTime.setOnClickListener {
                val endTimeText = binding.content.toTime.text.toString().substringAfter("${getString(R.string.time_to)} ")
                val hourText = if (endTimeText.isNotEmpty()) endTimeText.substring(0, 2) else "07"
                val minuteText = if (endTimeText.length > 4) endTimeText.substring(3, 5) else "00"
                TimePickerDialog(this,
                        { view, hourOfDay, minute ->
                            binding.content.toTime.text =
                                    "${getString(R.string.time_to)} ${hourOfDay.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
                        },
                        Integer.parseInt(hourText),
                        Integer.parseInt(minuteText),
                        true
                ).show()
            }

            // ALL TIME LIMIT

            binding.content.blockAlways.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Setting isChecked fires the other switches' listeners, so this also hides
                    // the seek bar and the pickers.
                    binding.content.blockUsage.isChecked = false
                    binding.content.blockInterval.isChecked = false
                    binding.content.allowAlways.isChecked = false
                }
            }

            // ALL TIME ALLOW

            binding.content.allowAlways.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Mirror of block-always: allow-always clears every blocking option.
                    binding.content.blockUsage.isChecked = false
                    binding.content.blockInterval.isChecked = false
                    binding.content.blockAlways.isChecked = false
                }
            }

            // BUTTON LISTENERS
            binding.content.saveButton.show()
            // Save is disabled and a spinner is shown at once, so a second tap can't start another
            // task; the task's onPostExecute then leaves the screen.
            binding.content.saveButton.setOnClickListener {
                binding.content.saveButton.isEnabled = false
                binding.content.progressBar.visibility = View.VISIBLE

                // Update restriction with new values
                restriction.packageName = packageName
                restriction.appName = appName ?: ""
                restriction.iconFile = iconFileName ?: ""
                restriction.blockUsage = binding.content.blockUsage.isChecked // block_usage
                // Seek bar index to milliseconds, the inverse of the table in the row observer,
                // e.g. 6 gives 3 hours = 10800000 ms. An index outside 0..10 keeps the previous
                // maxTime.
                when (binding.content.usageSeekBar.progress) { // max_time
                    0 -> restriction.maxTime = 900000L
                    1 -> restriction.maxTime = 1800000L
                    2 -> restriction.maxTime = 2700000L
                    3 -> restriction.maxTime = 3600000L
                    4 -> restriction.maxTime = 5400000L
                    5 -> restriction.maxTime = 7200000L
                    6 -> restriction.maxTime = 10800000L
                    7 -> restriction.maxTime = 14400000L
                    8 -> restriction.maxTime = 18000000L
                    9 -> restriction.maxTime = 25200000L
                    10 -> restriction.maxTime = 36000000L
                }
                restriction.blockInterval = binding.content.blockInterval.isChecked // block_interval
                // Stores only the "HH:mm" part after the localized label, e.g. "20:00", which is
                // the form the observer expects when it rebuilds the label.
                restriction.from = binding.content.fromTime.text.toString().substringAfter("${getString(R.string.time_from)} ") // from_time
                restriction.to = binding.content.toTime.text.toString().substringAfter("${getString(R.string.time_to)} ") // to_time
                restriction.blockAlways = binding.content.blockAlways.isChecked // block_always
                restriction.allowAlways = binding.content.allowAlways.isChecked // allow_always

                // Store all limits
                RestrictionSaveTask().execute(restriction)
            }
        } else {
            // Parent-only editing to change timers
            binding.content.blockUsage.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // Toast only on ACTION_UP, so one tap gives one message; returning true
                    // swallows the event so the switch never toggles.
                    Toast.makeText(this, getString(R.string.parent_only_allowed), Toast.LENGTH_SHORT).show()
                }
                true // Consume the touch event
            }
            // Disabling the seek bar blocks changes without a toast, unlike the switches and
            // pickers.
            binding.content.usageSeekBar.isEnabled = false
            binding.content.blockInterval.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    Toast.makeText(this, getString(R.string.parent_only_allowed), Toast.LENGTH_SHORT).show()
                }
                true // Consume the touch event
            }
            binding.content.fromTime.setOnClickListener {
                Toast.makeText(this, getString(R.string.parent_only_allowed), Toast.LENGTH_SHORT).show()
            }
            binding.content.toTime.setOnClickListener {
                Toast.makeText(this, getString(R.string.parent_only_allowed), Toast.LENGTH_SHORT).show()
            }
            binding.content.blockAlways.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    Toast.makeText(this, getString(R.string.parent_only_allowed), Toast.LENGTH_SHORT).show()
                }
                true // Consume the touch event
            }
            binding.content.allowAlways.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    Toast.makeText(this, getString(R.string.parent_only_allowed), Toast.LENGTH_SHORT).show()
                }
                true // Consume the touch event
            }
        }

        // Load existing values
        val restrictionDao = AppDatabase.getInstance(this)?.restrictionDao()
        // The observer runs for both roles and for every later change to the stored row, keyed by
        // device id and target key.
        val liveData = restrictionDao?.observeRestriction(device.id, packageName)

        liveData?.observe(this) { restriction ->
            restriction?.let {
                // Two clones are kept: one frozen as the compare baseline and one as the working
                // copy the save will change, so editing one never changes the other.
                savedRestriction = it.clone() as Restriction
                this.restriction = it.clone() as Restriction
                restrictionLoaded = true
                // With role "PARENT", these programmatic changes fire the switch listeners too, so
                // visibility follows the loaded flags, and blockAlways/allowAlways are applied
                // last.
                binding.content.blockUsage.isChecked = it.blockUsage // block usage
                // Inverse of the save table; a maxTime outside the 11 steps leaves the seek bar
                // where it was.
                when (it.maxTime) { // max time
                    900000L -> { binding.content.usageSeekBar.progress = 0 }
                    1800000L -> { binding.content.usageSeekBar.progress = 1 }
                    2700000L -> { binding.content.usageSeekBar.progress = 2 }
                    3600000L -> { binding.content.usageSeekBar.progress = 3 }
                    5400000L -> { binding.content.usageSeekBar.progress = 4 }
                    7200000L -> { binding.content.usageSeekBar.progress = 5 }
                    10800000L -> { binding.content.usageSeekBar.progress = 6 }
                    14400000L -> { binding.content.usageSeekBar.progress = 7 }
                    18000000L -> { binding.content.usageSeekBar.progress = 8 }
                    25200000L -> { binding.content.usageSeekBar.progress = 9 }
                    36000000L -> { binding.content.usageSeekBar.progress = 10 }
                }
                binding.content.blockInterval.isChecked = it.blockInterval // block interval
                // An empty stored time keeps the default label already shown (20:00 or 07:00).
                if (it.from != "") { // from time
                    binding.content.fromTime.text = "${getString(R.string.time_from)} ${it.from}"
                }
                if (it.to != "") { // to time
                    binding.content.toTime.text = "${getString(R.string.time_to)} ${it.to}"
                }
                binding.content.blockAlways.isChecked = it.blockAlways // always block
                binding.content.allowAlways.isChecked = it.allowAlways // always allow
            }
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Adds the slide-out animation to every back exit, including the one after a save.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Writes the rule to Room off the main thread, queues an upstream message row, sends the
     * message, then returns to the UI thread to report and close.
     */
    inner class RestrictionSaveTask : AsyncTask<Restriction, Void, String>() {

        override fun doInBackground(vararg params: Restriction): String {
            // Operand order matters: while restrictionLoaded is false the || short-circuits, so
            // the unset savedRestriction is never read. With a loaded row, only a change in one of
            // the seven compared fields causes a write.
            if (!restrictionLoaded || isRestrictionChanged(savedRestriction, restriction)) {
                val rule = params[0]

                // The sender's own device id, which goes into the record as "d" next to the target
                // "device_id".
                val localDeviceId = AppUtils.getDeviceId(applicationContext)

                // When deviceId is empty, the rule is tied to the device shown on this screen
                // before storing.
                if (rule.deviceId == "") { rule.deviceId = device.id } // Make sure to store the correct device

                // do persistence locally
                val db = AppDatabase.getInstance(applicationContext)
                val restrictionDao = db?.restrictionDao()
                // The local row is written first, so this screen's observer can receive the new
                // values before the message goes out.
                restrictionDao?.insert(rule)

                val sequence = AtomicInteger()
                val now = System.currentTimeMillis()
                // The counter is created per call, so the suffix is always 1, e.g. now = 1700
                // gives "R17001"; uniqueness rests on the millisecond timestamp.
                val messageId = "R" + now + sequence.incrementAndGet()
                val upstreamFcmDao = db?.upstreamFcmDao()
                val outgoingMessage = UpstreamFcm()
                val fullRecord = JSONObject()
                outgoingMessage.messageId = messageId
                // Record layout: "t" is "r", booleans go as "1"/"0" strings and max_time as a
                // number in ms.
                fullRecord.put("t", "r")
                fullRecord.put("d", localDeviceId)
                fullRecord.put("device_id", rule.deviceId)
                fullRecord.put("package_name", rule.packageName)
                // Removes ";" and "|" from the app name, e.g. "A|B;C" becomes "ABC".
                fullRecord.put("app_name", rule.appName.replace(";", "").replace("|", ""))
                fullRecord.put("block_usage", if (rule.blockUsage) "1" else "0")
                fullRecord.put("max_time", rule.maxTime)
                fullRecord.put("block_interval", if (rule.blockInterval) "1" else "0")
                fullRecord.put("from_time", rule.from)
                fullRecord.put("to_time", rule.to)
                fullRecord.put("block_always", if (rule.blockAlways) "1" else "0")
                fullRecord.put("allow_always", if (rule.allowAlways) "1" else "0")
                // This JSON text is taken before messageId is put, so the stored payload
                // lacks it. The row carries the id in its messageId.
                outgoingMessage.payload = fullRecord.toString()
                outgoingMessage.time = now

                // The queued row is stored before sending, keyed by messageId.
                upstreamFcmDao?.insert(outgoingMessage)

                // Adds the messageId and enqueues the message
                fullRecord.put("messageId", messageId)
                AppUtils.sendMessage(applicationContext, fullRecord)

                return "OK"
            }
            return "OK"
        }

        /**
         * The result is set before onBackPressed, so the caller receives it once the activity
         * finishes; the toast uses the application context because this activity is closing.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (result == "OK") {
                Toast.makeText(applicationContext, getString(R.string.block_stored), Toast.LENGTH_SHORT).show()
                setResult(Activity.RESULT_OK)
            } else {
                Toast.makeText(applicationContext, getString(R.string.error_sent_message), Toast.LENGTH_SHORT).show()
                setResult(Activity.RESULT_CANCELED)
            }
            onBackPressed()
        }

    }

    /**
     * Compares only the seven limit fields; a change to packageName, appName, iconFile or deviceId
     * alone counts as unchanged.
     */
    private fun isRestrictionChanged(old: Restriction, new: Restriction): Boolean {
        return old.blockUsage != new.blockUsage ||
               old.maxTime != new.maxTime ||
               old.blockInterval != new.blockInterval ||
               old.from != new.from ||
               old.to != new.to ||
               old.blockAlways != new.blockAlways ||
               old.allowAlways != new.allowAlways
    }

}
