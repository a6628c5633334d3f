/*
 * Edits a geofence for a child device on a map: a draggable view whose centre and a fixed screen
 * offset set the fence's position and radius, plus a form for name, triggers, active flag and time
 * window. The working copy `geofence` is filled from the intent when editing, updated by
 * updateDistanceText whenever the map settles, and completed from the form on save. Location
 * results reach onResult through resultReceiver once LocationService starts, and only while the
 * activity is resumed. Saving runs SaveGeofenceTask, which writes the fence and an outgoing
 * message record to the Room database, sends the message, then closes the screen with a result
 * code.
 */
package com.welvivex.cerberus.kids

import android.Manifest
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.analytics.AnalyticsHolder
import app.binding.ActivityCreateGeofenceBinding
import app.data.Geofence
import app.data.GeofenceDao
import app.data.Device
import app.data.UpstreamFcm

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.welvivex.cerberus.kids.room.AppDatabase

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

/**
 * Acts as its own map-ready, location-result and my-location-click listener. State is shared
 * between the UI thread and SaveGeofenceTask only through the clone handed to execute.
 */
class CreateGeofenceActivity : AppCompatActivity(), OnMapReadyCallback, ResultCallbackReceiver.ResultCallback, GoogleMap.OnMyLocationClickListener {
    private val permissionRequestCode = 2

    /**
     * Assigned in onMapReady; every method that touches it before then would throw, which is why
     * permissions and location updates are only started from onMapReady onward.
     */
    private lateinit var googleMap: GoogleMap
    private lateinit var binding: ActivityCreateGeofenceBinding
    private var resultReceiver: ResultCallbackReceiver? = null
    private var mapFragment: SupportMapFragment? = null

    /**
     * Camera target for a new fence until onResult moves the camera to a reported location.
     */
    private val defaultLocation = LatLng(47.589815, 7.589030)
    private var marker: Marker? = null

    private var center: LatLng = LatLng(0.0, 0.0)
    /**
     * Screen pixels computed once in onMapReady; updateDistanceText projects both to LatLng on
     * every call.
     */
    private val centerPoint = Point()
    private val edgePoint = Point()
    /**
     * True when the intent carried a geofence. It selects the read-only circle view, skips
     * starting LocationService, and enables the unchanged-record shortcut in saveGeofence.
     */
    private var isEditing = false
    /**
     * Metres between the projected centre and edge points, truncated to Int; it becomes
     * geofence.radius.
     */
    private var distance = 0
    /**
     * Gates whether map moves rewrite the fence. New fences start true; edits start false until a
     * parent taps the info window, so an untouched edit keeps its stored coordinates and radius.
     */
    private var isMapReady = false

    private var geofence: Geofence = Geofence()
    /**
     * Kept unmodified so saveGeofence can compare the edited clone against it.
     */
    private var originalGeofence: Geofence? = null

    private var device: Device? = null
    private var role: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHolder.setAnalytics(Firebase.analytics)

        // Draw edge-to-edge
        enableEdgeToEdge()

        binding = ActivityCreateGeofenceBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        ViewCompat.setOnApplyWindowInsetsListener(binding.content.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Apply the bottom inset as padding to the view.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)

            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }

        // A null device leaves the title empty and makes saving a new fence return "KO".
        device = intent.getParcelableExtra("device")
        role = intent.getStringExtra("role")

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.title = device?.name

        actionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { v ->
            onBackPressed()
            overridePendingTransition(R.anim.no_change, R.anim.slide_out_back)
        }

        // Only "PARENT" gets a save button and time pickers; any other role, including null, gets
        // a read-only form.
        if (role == "PARENT") {
            binding.content.saveButton.show()
            binding.content.saveButton.setOnClickListener { view ->

                var isValid = true
                // Valid means at least one trigger is checked and, when the input has an EditText,
                // the name is not empty.
                if (!binding.content.enterCheck.isChecked && !binding.content.exitCheck.isChecked) {
                    isValid = false
                }
                if (isValid) {
                    if (binding.content.nameInput.editText != null) {
                        if (binding.content.nameInput.editText!!.text.length == 0) {
                            isValid = false
                        }
                    }

                }
                if (isValid) {

                    // The button stays disabled, since onSaveResult closes the screen whatever the
                    // outcome.
                    binding.content.saveButton.setEnabled(false)
                    binding.content.progressBar.visibility = View.VISIBLE
                    geofence.name = binding.content.nameInput.editText?.text.toString()
                    geofence.active = binding.content.activeSwitch.isChecked
                    // Validation guarantees one box is checked, so one branch always matches:
                    // enter only gives 1, exit only 2, both 3.
                    when {
                        binding.content.exitCheck.isChecked && binding.content.enterCheck.isChecked -> geofence.triggerType = 3
                        binding.content.exitCheck.isChecked && !binding.content.enterCheck.isChecked -> geofence.triggerType = 2
                        !binding.content.exitCheck.isChecked && binding.content.enterCheck.isChecked -> geofence.triggerType = 1
                    }
                    geofence.always = binding.content.alwaysSwitch.isChecked
                    if (!geofence.always) { // The time window only applies when the geofence is not always on
                        // substringAfter returns the whole text if the label prefix is missing.
                        // With the prefix present, "<begin> 08:30" yields "08:30". When always is
                        // on, from and to keep their previous values.
                        geofence.from = binding.content.fromTime.text.toString().substringAfter("${getString(R.string.begin)} ")
                        geofence.to = binding.content.toTime.text.toString().substringAfter("${getString(R.string.end)} ")
                    }

                    // A copy, so radius updates that still arrive do not change what is saved
                    SaveGeofenceTask().execute(geofence.clone() as Geofence)
                } else {
                    // The message depends on the failed rule; the trigger rule is checked first,
                    // so a missing name is only reported once a trigger is chosen.
                    if (!binding.content.enterCheck.isChecked && !binding.content.exitCheck.isChecked) {
                        val text =
                            getString(R.string.validation_error) + " (" + getString(R.string.selected_noop) + "/" + getString(
                                R.string.ip_address
                            ) + ")"
                        Snackbar.make(view, text, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show()

                    } else {
                        val text = getString(R.string.name)
                        Snackbar.make(view, text, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show()
                        binding.content.nameInput.requestFocus()
                    }
                }
            }
        } else {
            // Each listener returns true for every event, so the control never toggles; the toast
            // appears on finger release only.
            binding.content.enterCheck.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    Toast.makeText(this@CreateGeofenceActivity,
                        this@CreateGeofenceActivity.getString(R.string.read_only_form), Toast.LENGTH_SHORT)
                        .show()
                }
                true
            }
            binding.content.exitCheck.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    Toast.makeText(this@CreateGeofenceActivity,
                        this@CreateGeofenceActivity.getString(R.string.read_only_form), Toast.LENGTH_SHORT)
                        .show()
                }
                true
            }
            binding.content.alwaysSwitch.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    Toast.makeText(this@CreateGeofenceActivity,
                        this@CreateGeofenceActivity.getString(R.string.read_only_form), Toast.LENGTH_SHORT)
                        .show()
                }
                true
            }
            binding.content.activeSwitch.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    Toast.makeText(this@CreateGeofenceActivity,
                        this@CreateGeofenceActivity.getString(R.string.read_only_form), Toast.LENGTH_SHORT)
                        .show()
                }
                true
            }
            // Disabling the whole input layout blocks name edits for non-parents.
            binding.content.nameInput.setEnabled(false)
        }

        // A geofence extra means an existing record is being shown or edited.
        originalGeofence = intent.getParcelableExtra("geofence")
        if (originalGeofence != null) { // does mean we are editing the entry
            geofence = originalGeofence!!.clone() as Geofence // make a copy so we can detect if any edits happened
            isEditing = true
            binding.content.nameInput.editText?.setText(geofence.name)
            binding.content.activeSwitch.isChecked = geofence.active
            if (binding.content.activeSwitch.isChecked) {
                binding.content.activeSwitch.setText(R.string.active_on)
            } else {
                binding.content.activeSwitch.setText(R.string.active_off)
            }
            // Inverse of the save mapping; any value other than 1 or 3, including 2, shows exit
            // only.
            when (geofence.triggerType) {
                1 -> {
                    binding.content.enterCheck.isChecked = true
                    binding.content.exitCheck.isChecked = false
                }
                3 -> {
                    binding.content.enterCheck.isChecked = true
                    binding.content.exitCheck.isChecked = true
                }
                else -> {
                    binding.content.enterCheck.isChecked = false
                    binding.content.exitCheck.isChecked = true
                }
            }

            binding.content.alwaysSwitch.isChecked = geofence.always

            // Empty times leave the layout's default label in place, which the always-switch
            // listener below pads with 00:00.
            if (geofence.from != "") {
                binding.content.fromTime.text = "${getString(R.string.begin)} ${geofence.from}"
            }
            if (geofence.to != "") {
                binding.content.toTime.text = "${getString(R.string.end)} ${geofence.to}"
            }
            if (!binding.content.alwaysSwitch.isChecked) {
                binding.content.fromTime.visibility = View.VISIBLE
                binding.content.toTime.visibility = View.VISIBLE
            }
        } else {
            // A new fence measures its radius from the map as soon as it moves.
            isMapReady = true
        }

        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            // The map is asked for once its container is laid out: onMapReady measures from it.
            binding.content.mapContainer.post { mapFragment!!.getMapAsync(this) }
        }

        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so results arrive where views may be touched.
        resultReceiver = ResultCallbackReceiver(Handler())

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Places the map fragment in the R.id.map container; getMapAsync was already posted above
        // and runs after this commit.
        fragmentTransaction.replace(R.id.map, mapFragment!!)
        fragmentTransaction.commit()

        // Turning always on fades the time fields out, then hides them; turning it off shows them
        // faded in from zero alpha.
        binding.content.alwaysSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                binding.content.fromTime.animate().alpha(0f).setDuration(300).withEndAction {
                    binding.content.fromTime.visibility = View.INVISIBLE
                }.start()
                binding.content.toTime.animate().alpha(0f).setDuration(300).withEndAction {
                    binding.content.toTime.visibility = View.INVISIBLE
                }.start()
            } else {
                // A field holding only the bare label gets "00:00" so the picker and save parse a
                // time rather than the label.
                if (binding.content.fromTime.text == getString(R.string.begin)) {
                    binding.content.fromTime.text = "${getString(R.string.begin)} 00:00"
                }
                if (binding.content.toTime.text == getString(R.string.end)) {
                    binding.content.toTime.text = "${getString(R.string.end)} 00:00"
                }
                binding.content.fromTime.alpha = 0f
                binding.content.toTime.alpha = 0f
                binding.content.fromTime.visibility = View.VISIBLE
                binding.content.toTime.visibility = View.VISIBLE
                binding.content.fromTime.animate().alpha(1f).setDuration(500).start()
                binding.content.toTime.animate().alpha(1f).setDuration(500).start()
            }
        }

        binding.content.activeSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                binding.content.activeSwitch.setText(R.string.active_on)
            } else {
                binding.content.activeSwitch.setText(R.string.active_off)
            }
        }

        // Don't display the TimePickerDialog if not allowed to edit this form
        if (role == "PARENT") {
            // With text "<begin> 08:30", timeString is "08:30", giving hour "08" and minute "30";
            // a string of length 4 or less falls back to minute "00".
            binding.content.fromTime.setOnClickListener { v ->
                val timeString = binding.content.fromTime.text.toString().substringAfter("${getString(R.string.begin)} ")

                val hour = if (timeString.length > 0) (timeString.substring(0, 2))
                else "00"
                val minute = if (timeString.length > 4) timeString.substring(3, 5)
                else "00"

                // The final true selects 24-hour mode; the chosen values are zero-padded, so 7 and
                // 5 are written as "07:05".
                val timePicker = TimePickerDialog(
                    this,
                    TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                        binding.content.fromTime.text =
                                "${getString(R.string.begin)} ${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
                    }, hour.toInt(), minute.toInt(), true
                )
                timePicker.show()
            }

            binding.content.toTime.setOnClickListener { v ->
                val timeString = binding.content.toTime.text.toString().substringAfter("${getString(R.string.end)} ")

                val hour = if (timeString.length > 0) (timeString.substring(0, 2))
                else "00"
                val minute = if (timeString.length > 4) timeString.substring(3, 5)
                else "00"

                val timePicker = TimePickerDialog(
                    this,
                    TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                        binding.content.toTime.text =
                                "${getString(R.string.end)} ${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
                    }, hour.toInt(), minute.toInt(), true
                )
                timePicker.show()
            }
        } else {
            binding.content.fromTime.setOnClickListener {
                Toast.makeText(this@CreateGeofenceActivity,
                    this@CreateGeofenceActivity.getString(R.string.read_only_form), Toast.LENGTH_SHORT)
                    .show()
            }
            binding.content.toTime.setOnClickListener {
                Toast.makeText(this@CreateGeofenceActivity,
                    this@CreateGeofenceActivity.getString(R.string.read_only_form), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the current permission state rather than grantResults; either fine or coarse
        // location is enough. The request is only made from onMapReady, so googleMap is already
        // set here.
        if (requestCode == permissionRequestCode &&
            (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)
        ) {
            // Permissions have been granted
            googleMap.setMyLocationEnabled(true)
            googleMap.setOnMyLocationClickListener(this)
            // Mirrors the granted branch in onMapReady, so a fence created after granting also
            // receives location results.
            if (!isEditing) { // when just editing, no location updates are needed
                val intent = Intent()
                intent.setClass(
                    applicationContext,
                    LocationService::class.java
                )
                intent.putExtra("resultReceiver", resultReceiver)
                applicationContext?.startService(intent)
            }
        }
    }

    /**
     * Styles the map, fixes the screen points used for measuring, then either draws the stored
     * fence read-only or prepares the radius overlay for a new one, and finally starts location
     * handling and positions the camera.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map

        val currentNightMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Only night mode swaps the style; a missing style resource is swallowed and the default
        // style stays.
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_YES -> // Night mode is on, we change the style to the dark one
                try {
                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(applicationContext, R.raw.map_style_dark))
                } catch (e: Resources.NotFoundException) {
                }
        }

        // Calculate the center of the map view
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // The x centre uses the full screen width, and y is the midpoint of the map container
        // within its parent.
        centerPoint.x = screenWidth / 2
        centerPoint.y =
            binding.content.mapContainer.top + ((binding.content.mapContainer.getBottom() - binding.content.mapContainer.top) / 2)
        // Edge point lies a quarter of the width to the right of the centre; for width 1080,
        // centre x is 540 and edge x is 810.
        edgePoint.x = centerPoint.x + centerPoint.x / 2
        edgePoint.y = centerPoint.y
        // The 16 zoom cap is set now only when measuring is active; an edit applies it when the
        // parent switches to edit mode.
        if (isMapReady) {
            googleMap.setMaxZoomPreference(16f)
        }
        googleMap.setMinZoomPreference(4f)

        googleMap.uiSettings.setTiltGesturesEnabled(false)
        // Every settled camera move re-measures the radius and recentres the fence, but only while
        // isMapReady is true.
        googleMap.setOnCameraIdleListener {
            if (isMapReady) {
                updateDistanceText()
            }
        }

        var currentLocation: LatLng = defaultLocation
        // Draws the stored circle and hides the overlay, so the view shows the saved fence rather
        // than a live measurement.
        if (isEditing) { // We are editing an existing entry, hereby we draw the circle as read only
            binding.content.radiusOverlay.visibility = View.INVISIBLE
            binding.content.distanceText.visibility = View.INVISIBLE
            currentLocation = LatLng(geofence.latitude, geofence.longitude)

            val circle = CircleOptions().center(currentLocation)
                .radius(geofence.radius.toDouble())
            val circleStyle = circle.apply {
                fillColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.colorPrimaryTransparent
                    )
                )
                strokeWidth(0f)
                clickable(true)

            }
            googleMap.addCircle(circleStyle)
            // Invisible marker at the centre so the info window can appear there; tapping the
            // circle opens it.
            val markerOptions = MarkerOptions().alpha(0f)
                .infoWindowAnchor(0.5f, 1.0f)
                .position(currentLocation)
                .title(getString(R.string.you))
            if (role == "PARENT") {
                markerOptions.snippet(getString(R.string.tap_to_hear))
            }
            marker = googleMap.addMarker(markerOptions)
            googleMap.setOnCircleClickListener { marker?.showInfoWindow() }

            if (role == "PARENT") {
                // Tapping the info window switches a parent into edit mode: clears the drawn
                // circle, shows the overlay and measures the radius from the current view.
                googleMap.setOnInfoWindowClickListener {
                    isMapReady = true
                    googleMap.setMaxZoomPreference(16f)
                    googleMap.clear()

                    binding.content.radiusOverlay.alpha = 0f
                    binding.content.distanceText.alpha = 0f

                    binding.content.radiusOverlay.visibility = View.VISIBLE
                    binding.content.distanceText.visibility = View.VISIBLE

                    binding.content.radiusOverlay.animate().alpha(1f).setDuration(500).start()
                    binding.content.distanceText.animate().alpha(1f).setDuration(500).start()

                    updateDistanceText()
                }
            }

        } else {
            // A large starting radius only feeds the zoom computation below; updateDistanceText
            // replaces it with the measured value.
            geofence.radius = 1000000
            binding.content.radiusOverlay.visibility = View.VISIBLE
            binding.content.distanceText.visibility = View.VISIBLE
        }

        // Check if permissions are granted
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permissions are granted, proceed with requesting location updates

            googleMap.setMyLocationEnabled(true)
            googleMap.setOnMyLocationClickListener(this)
            // A new fence starts LocationService with the receiver, whose results are handled in
            // onResult.
            if (!isEditing) { // when just editing, no location updates are needed
                val intent = Intent()
                intent.setClass(
                    applicationContext,
                    LocationService::class.java
                )
                intent.putExtra("resultReceiver", resultReceiver)
                applicationContext?.startService(intent)
            }
        } else {
            // Permissions are not granted, request them
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                permissionRequestCode
            )
        }

        // Center the camera on the location with a zoom level matching the radius
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                currentLocation,
                AppUtils.getZoomLevel(geofence.radius.toDouble())
            )
        )
        // Measures the initial view at once, without waiting for the first idle event.
        if (isMapReady) {
            updateDistanceText()
        }

        // Hybrid adds satellite imagery under the road labels; off returns to the normal map.
        binding.content.satelliteSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID)
            } else {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            }
        }
    }

    /**
     * Projects the two screen points to map coordinates, measures the ground distance between
     * them, shows it, and writes centre and radius into geofence. Zooming in shrinks the radius
     * because the pixel offset stays fixed.
     */
    private fun updateDistanceText() {
        // Convert the center and edge points to LatLng using the map's projection
        val projection = googleMap.projection
        // The field center keeps the last projected centre; only the edge stays local.
        center = projection.fromScreenLocation(centerPoint)
        val edge = projection.fromScreenLocation(edgePoint)

        // Calculate the radius in meters
        val results = FloatArray(1)
        // distanceBetween writes the metre distance into results[0].
        Location.distanceBetween(
            center.latitude,
            center.longitude,
            edge.latitude,
            edge.longitude,
            results
        );
        distance = results[0].toInt()
        // 12345 m shows "12" km; 1234 m shows "1.2" km with one decimal; 950 m shows "950" metres.
        val distanceText = if (distance >= 5000) {
            "${Math.round(distance.toDouble() / 1000)} ${getString(R.string.km_away)}"
        } else if (distance in 1000..4999) {
            var df = DecimalFormat("#.#")
            df.setRoundingMode(RoundingMode.HALF_EVEN)
            "${df.format(distance / 1000.0)} ${getString(R.string.km_away)}"
        } else {
            "$distance ${getString(R.string.meters_away)}"
        }

        binding.content.distanceText.text = distanceText
        // Overwrites the working copy each time, which is why save receives a clone instead.
        geofence.latitude = center.latitude
        geofence.longitude = center.longitude
        geofence.radius = distance
    }

    /**
     * Only resultCode 0 carries an app.data.Location under "location". Other codes are ignored. The
     * camera zooms to the reported accuracy, and the radius is re-measured from the new view if
     * allowed.
     */
    override fun onResult(resultCode: Int, resultData: Bundle) {
        if (resultCode == 0) {
            // The bundle value is cast directly; a missing or differently typed value would throw.
            val location: app.data.Location = resultData.get("location") as app.data.Location
            // Center the camera on the location with a zoom level matching its accuracy
            val currentLocation = LatLng(location.latitude, location.longitude)
            // Zoom comes from the reported accuracy, so a less precise fix shows a wider view.
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    currentLocation,
                    AppUtils.getZoomLevel(location.accuracy.toDouble())
                )
            )
            if (isMapReady) {
                updateDistanceText()
            }
        }
    }

    /**
     * Tapping the blue location dot only shows a toast; it does not move the fence.
     */
    override fun onMyLocationClick(location: Location) {
        Toast.makeText(this, resources.getString(R.string.fix_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * Reattaches the callback before the activity is visible again, pairing with onPause.
     */
    override fun onResume() {
        resultReceiver?.setCallback(this)
        super.onResume()
    }

    /**
     * Adds the slide-out animation to every back action, including the close after saving.
     */
    override fun onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_back)
    }

    override fun onPause() {
        // Turn off the callback ability as we are not interested in those events anymore
        resultReceiver?.setCallback(null)
        super.onPause()
    }

    /**
     * Inner class, so it reads isEditing, originalGeofence, device and applicationContext from the
     * activity.
     */
    inner class SaveGeofenceTask :
        AsyncTask<Geofence, Void, String>() {
        /**
         * Runs off the main thread; the database and send calls happen here.
         */
        override fun doInBackground(vararg params: Geofence): String {
            return saveGeofence(*params)
        }

        /**
         * Runs on the main thread, where toasts and finishing the screen are allowed.
         */
        override fun onPostExecute(result: String?) {
            onSaveResult(result)
        }


        /**
         * Returns "OK" or "KO". An unchanged edit returns "OK" without writing or sending. The
         * comparison reads the copy passed in at execute time.
         */
        private fun saveGeofence(vararg geofences: Geofence): String {

            val messageType = "g"
            if (isEditing) {
                // Compares the stored original against the clone, not against the live geofence
                // that map moves still change.
                val hasRecordChanged = hasGeofenceChanged(originalGeofence!!, geofences[0])
                if (hasRecordChanged == false) { // no need to do any more work
                    return "OK"
                }
            }

            // Only the first vararg is saved; execute always passes one clone.
            val fence = geofences[0]

            val paddedAppId = AppUtils.getDeviceIdOrEmpty(applicationContext)

            // An empty deviceId marks a new entry. id takes the last 9 digits of the current
            // millis, which always fit in an Int, since 999,999,999 is below 2^31-1. For example,
            // "1234567890123" becomes "567890123".
            if (fence.uid == "") { // Means we create a new Entry
                // An empty uid marks a new record; edits keep their uid, contextMenuId and
                // deviceId.
                fence.uid = generateFenceId(paddedAppId)

                val time = System.currentTimeMillis().toString()

                val contextMenuId = time.substring(time.length - 9)
                fence.contextMenuId = contextMenuId.toInt()
                // Returning here leaves uid and contextMenuId set on the clone, but nothing is
                // written or sent.
                val currentDevice = device ?: return "KO"
                fence.deviceId = currentDevice.id
            }

            // With no database, both inserts are skipped through the safe calls, yet the message
            // is still sent and "OK" returned.
            val appDatabase = AppDatabase.getInstance(applicationContext)
            val geofenceDao: GeofenceDao? = appDatabase?.geofenceDao
            geofenceDao?.insert(fence)


            // The counter is new on every save, so its first increment always yields 1.
            val counter = AtomicInteger()
            val now = System.currentTimeMillis()
            // For now = 123456 the id is "G1234561".
            val messageId = "G$now${counter.incrementAndGet()}"
            val upstreamFcmDao = appDatabase?.upstreamFcmDao()
            val outgoingMessage = UpstreamFcm()

            val sendJson = JSONObject()
            outgoingMessage.messageId = messageId
            // All values are written as strings; booleans become "1" or "0" and trigger is the 1
            // to 3 code.
            sendJson.put("t", messageType)
            sendJson.put("d", paddedAppId)
            sendJson.put("uid", fence.uid)
            sendJson.put("device_id", fence.deviceId)
            sendJson.put("trigger", fence.triggerType.toString())
            sendJson.put("status", if (fence.active) "1" else "0")
            sendJson.put("always", if (fence.always) "1" else "0")
            sendJson.put("from_time", fence.from)
            sendJson.put("to_time", fence.to)
            sendJson.put("name", fence.name)
            sendJson.put("latitude", fence.latitude.toString())
            sendJson.put("longitude", fence.longitude.toString())
            sendJson.put("radius", fence.radius.toString())

            // Stored before messageId is added, so the saved payload lacks that key while the sent
            // JSON carries it.
            outgoingMessage.payload = sendJson.toString()
            outgoingMessage.time = now
            upstreamFcmDao?.insert(outgoingMessage)

            // The id goes only into the sent JSON; the stored record holds it in messageId
            // instead.
            sendJson.put("messageId", messageId)

            AppUtils.sendMessage(applicationContext, sendJson)
            return "OK"
        }

        /**
         * Shows a saved or not-saved toast, sets RESULT_OK or RESULT_CANCELED for the caller, then
         * leaves the screen.
         */
        fun onSaveResult(result: String?) {
            super.onPostExecute(result)
            if (result == "OK") {
                Toast.makeText(
                    applicationContext, getString(R.string.saved),
                    Toast.LENGTH_SHORT
                )
                    .show()
                setResult(RESULT_OK)
            } else {
                Toast.makeText(
                    applicationContext, getString(R.string.not_saved),
                    Toast.LENGTH_SHORT
                )
                    .show()
                setResult(RESULT_CANCELED)
            }
            // Closes via the same back path, so the slide-out transition applies here too.
            onBackPressed()
        }

    }

    /**
     * Appends the last four characters of the device id to the current millis. For millis
     * 1234567890123 and "00ABCD12" the id is "1234567890123CD12"; a null id gives the millis
     * alone, and a shorter id is appended whole.
     */
    private fun generateFenceId(padded: String?): String {
        var fenceId = ""

        padded?.let {
            fenceId = if (padded.length >= 4) {
                padded.substring(padded.length - 4)
            } else {
                padded;
            }
        }
        fenceId = "${System.currentTimeMillis()}${fenceId}"
        return fenceId
    }


    /**
     * Only fields the form or the map can change are compared. deviceId, name and id are
     * ignored. Coordinates are compared exactly, so any camera move counts as a change.
     */
    private fun hasGeofenceChanged(original: Geofence, current: Geofence): Boolean {
        // Any single differing field is enough to count as changed; all equal lets saveGeofence
        // return "OK" without writing or sending.
        return original.triggerType != current.triggerType ||
                original.always != current.always ||
                original.active != current.active ||
                original.from != current.from ||
                original.to != current.to ||
                original.latitude != current.latitude ||
                original.longitude != current.longitude ||
                original.name != current.name ||
                original.radius != current.radius
    }
}
