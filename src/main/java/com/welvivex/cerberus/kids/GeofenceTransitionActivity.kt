/*
 * Shows one recorded geofence transition on a map: the geofence circle with a name marker, and the
 * device position reported for the transition with its accuracy circle, framed together on screen.
 * onCreate reads the GeofenceTransition from the intent, fills the title and time text, and adds a
 * map fragment whose getMapAsync later calls onMapReady, which draws everything from
 * geofenceTransition. If the extra is missing the activity shows a toast and finishes without
 * creating the map. The my-location layer is enabled in onMapReady when a location permission is
 * already held, or in onRequestPermissionsResult after the request onMapReady made.
 */
package com.welvivex.cerberus.kids

import app.analytics.AnalyticsHolder
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.ActivityGeofenceTransitionBinding
import com.google.android.gms.location.Geofence
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.data.GeofenceTransition
import util.DistanceFormatter
import java.text.SimpleDateFormat
import java.util.Locale

class GeofenceTransitionActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMyLocationClickListener {

    /**
     * Set only in onCreate; getMapAsync is registered only when a new fragment is created here, so
     * one callback is queued per fragment.
     */
    private var mapFragment: SupportMapFragment? = null

    /**
     * Assigned only in onMapReady, so it must not be read before the map callback has run.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Assigned only when the intent carries the "transition" extra; onMapReady reads it, which is
     * safe because the map fragment is only created in that same branch.
     */
    private lateinit var geofenceTransition: GeofenceTransition
    private lateinit var binding: ActivityGeofenceTransitionBinding

    /**
     * Renders the drawable at twice its intrinsic size into an ARGB_8888 bitmap, so a 24x24 vector
     * becomes a 48x48 marker icon.
     */
    private fun createMarkerIcon(context: Context, @DrawableRes resId: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, resId)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth * 2, drawable.intrinsicHeight * 2)
        val bitmap = Bitmap.createBitmap(drawable?.intrinsicWidth?.times(2) ?: 0, drawable?.intrinsicHeight?.times(2) ?: 0, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable?.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The clicked location is ignored; the click only shows a help toast.
     */
    override fun onMyLocationClick(currentLocation: Location) {
        Toast.makeText(this, getString(R.string.map_help_text), Toast.LENGTH_SHORT).show()
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the result of the request made in
     * onMapReady.
     */
    private val permissionRequestCode = 2

    override fun onMapReady(map: GoogleMap) {
        googleMap = map

        // styling
        val nightModeFlags: Int = resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            try {
                val mapStyle = MapStyleOptions.loadRawResourceStyle(applicationContext, R.raw.google_map_theme)
                googleMap.setMapStyle(mapStyle)
            } catch (ignore: Resources.NotFoundException) {
            }
        }

        // Stops the user zooming out below level 4.
        googleMap.setMinZoomPreference(4F)

        // default geofence name location set
        val geofenceLatLng = LatLng(geofenceTransition.latitude, geofenceTransition.longitude)

        // default geofence range circle
        val defaultCircle = CircleOptions().center(geofenceLatLng).radius(geofenceTransition.radius.toDouble())
        // Zero stroke draws only the fill; clickable is required for the circle click listener
        // below to fire.
        googleMap.addCircle(defaultCircle.fillColor(ContextCompat.getColor(binding.root.context, R.color.colorGeofenceOutline)).strokeWidth(0F).clickable(true))

        // name marker
        val defaultNameMarker = MarkerOptions().alpha(0F).infoWindowAnchor(0.5F, 1F).position(geofenceLatLng).title(geofenceTransition.name).snippet(getString(R.string.geofence_name))
        val defaultNameMarkerAdded = googleMap.addMarker(defaultNameMarker)
        // Fires for any clickable circle, and only the geofence circle is made clickable, so a tap
        // opens the geofence name.
        googleMap.setOnCircleClickListener { defaultNameMarkerAdded?.showInfoWindow() }

        // transition location
        val transitionLatLng = LatLng(geofenceTransition.transLat, geofenceTransition.transLng)
        val transitionMarkerOptions = MarkerOptions().position(transitionLatLng)
        // An empty device name falls back to the "my device" label followed by the device id.
        val deviceName = if (geofenceTransition.deviceName != "") geofenceTransition.deviceName else "${getString(R.string.my_device)} ${geofenceTransition.deviceId}"
        transitionMarkerOptions.title(deviceName)

        // Accuracy is shown in metres through DistanceFormatter.
        var snippet = " ${getString(R.string.accuracy)} ${DistanceFormatter.format(geofenceTransition.transAcc)} m"
        // Speed is multiplied by 3.6 to show km/h, so 5 gives "18.00 km/h"; the default locale
        // decides the decimal separator.
        if (geofenceTransition.transSpeed > 0F) {
            snippet += "   ${getString(R.string.speed)} ${String.format("%.2f", geofenceTransition.transSpeed * 3.6)} km/h"

            // A moving device gets an arrow icon, centred, rotated by the bearing and flat so it
            // turns with the map; a stationary one keeps the default pin.
            transitionMarkerOptions.icon(createMarkerIcon(this, R.drawable.ic_navigation_black_24dp))
            transitionMarkerOptions.anchor(0.5F, 0.5F)
            val bearing = geofenceTransition.transBearing
            transitionMarkerOptions.rotation(bearing)
            transitionMarkerOptions.flat(true)
            transitionMarkerOptions.infoWindowAnchor(0.5F, 0.5F)
        }
        transitionMarkerOptions.snippet(snippet)
        val transitionMarker = googleMap.addMarker(transitionMarkerOptions)
        // Opened straight away so the device details are visible without a tap.
        transitionMarker?.showInfoWindow()

        // transition accuracy range circle
        val transitionAccuracyRangeCircle = CircleOptions().center(transitionLatLng)
        // Radius equals the reported accuracy; this circle is not clickable, so tapping it does
        // not open the geofence name.
        googleMap.addCircle(transitionAccuracyRangeCircle.radius(geofenceTransition.transAcc.toDouble()).fillColor(ContextCompat.getColor(this, R.color.colorAccuracyOutline)).strokeWidth(0F))

        // calculate zoom to place simultaneously both circles on the screen
        val boundsBuilder = LatLngBounds.builder()
        boundsBuilder.include(geofenceLatLng)
        boundsBuilder.include(transitionLatLng)
        // Centre of the box spanning both points, i.e. the point the camera is placed on.
        val boundsCenter = boundsBuilder.build().center
        val results = FloatArray(1)
        Location.distanceBetween(geofenceLatLng.latitude, geofenceLatLng.longitude, transitionLatLng.latitude, transitionLatLng.longitude, results)
        // The camera is centred on the midpoint, so only half the distance is needed. For example,
        // 1000 m apart, radius 200 and accuracy 50 give 500 + 200 + 50 = 750 m for
        // AppUtils.getZoomLevel.
        val distanceBetweenTransAndGeofence = (results[0] / 2f)
        val targetRadius = distanceBetweenTransAndGeofence + geofenceTransition.radius + geofenceTransition.transAcc
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(boundsCenter, AppUtils.getZoomLevel(targetRadius.toDouble())))

        // The request is made only when neither fine nor coarse permission is held; either one is
        // enough to enable the layer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), permissionRequestCode)
        } else {
            // Enabling the my-location layer requires a granted location permission, hence the
            // check above.
            googleMap.setMyLocationEnabled(true)

            // this will just trigger the help toast in onMyLocationClick()
            googleMap.setOnMyLocationClickListener(this)
        }

        // default map type rbutton click
        val defaultMapTypeChecker = binding.content.mapTypeSwitch
        // Checked shows satellite imagery with labels (hybrid); unchecked returns to the normal
        // map.
        defaultMapTypeChecker.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID)
            } else {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            }
        }
    }

    /**
     * Plays the slide-out-to-the-right animation when leaving this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHolder.setAnalytics(Firebase.analytics)

        enableEdgeToEdge()

        binding = ActivityGeofenceTransitionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the content's bottom by the system bar height for edge-to-edge; returning CONSUMED
        // stops the insets reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.content.root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // Null when the extra is absent, which sends control to the run branch below.
        val parcel = intent.getParcelableExtra<GeofenceTransition>("transition")

        parcel?.let {
            geofenceTransition = it

            setSupportActionBar(binding.toolbar)
            val actionBar = supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)

            binding.toolbar.setNavigationOnClickListener {
                onBackPressed()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

            // title: device name, transition type and geofence name
            var screenTitle = ""
            val deviceName = if (geofenceTransition.deviceName != "") geofenceTransition.deviceName else "${getString(R.string.my_device)} ${geofenceTransition.deviceId}"
            screenTitle += deviceName
            // Only enter and exit add a verb; any other trigger type leaves just the device and
            // geofence names.
            when (geofenceTransition.triggerType) {
                Geofence.GEOFENCE_TRANSITION_ENTER -> {
                    screenTitle += " ${getString(R.string.entered_ft)}"
                }

                Geofence.GEOFENCE_TRANSITION_EXIT -> {
                    screenTitle += " ${getString(R.string.exited_ft)}"
                }
            }
            screenTitle += " ${geofenceTransition.name}"
            binding.content.titleText.text = screenTitle

            // Fixed day/month/year 24-hour pattern with the US locale, independent of the device's
            // language.
            binding.content.timeText.text = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(geofenceTransition.time)

            val mapFragmentToUse = mapFragment ?: SupportMapFragment.newInstance().also {
                mapFragment = it
                it.getMapAsync(this)
            }

            // Places the fragment into the map container; the map appears once onMapReady runs.
            supportFragmentManager.beginTransaction().replace(R.id.map, mapFragmentToUse).commit()
        } ?: run {
            // Without transition data nothing can be drawn, so the user is told and the activity
            // closes; no map fragment is created, so onMapReady never runs.
            Toast.makeText(this, getString(R.string.text_something_went_terribly_wrong), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            // Checks the current permission state instead of grantResults; either fine or coarse
            // being granted enables the location layer and its help toast.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true)
                googleMap.setOnMyLocationClickListener(this)
            }
        }
    }
}
