/*
 * Feeds a RecyclerView with event log entries, choosing per item between a map row for geofence
 * transitions (kind 0) and a text row with an optional icon for every other kind. Each holder
 * keeps the item it was last bound to, and its click and long-press handlers read that item. Map
 * rows open a transition detail screen carrying the holder's GeofenceTransition, while long
 * presses on either row show a context menu whose group and item id are the event's kind and id.
 * On API 24 and later a touch listener records where the finger went down so the menu can be
 * anchored there; on older releases the menu gets the row's text as its header instead. Map rows
 * load their map asynchronously and draw only once onMapReady fires.
 */
package app.analytics

import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Build
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import app.binding.MapBinding
import app.data.EventFeedItem
import app.data.GeofenceTransition
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.welvivex.cerberus.kids.GeofenceTransitionActivity
import com.welvivex.cerberus.kids.LogEventsFragment
import com.welvivex.cerberus.kids.MainActivity
import com.welvivex.cerberus.kids.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads positions from the list supplied by the fragment and never changes it; the fragment
 * reference is used only to reach its activity when a map row is tapped.
 */
class LogEventAdapter internal constructor(
    private val logEvents: ArrayList<EventFeedItem>, private val myFragment: LogEventsFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Reads the size while holding the list's own monitor.
        return synchronized (logEvents) {
            logEvents.size
        }
    }

    /**
     * The item's kind doubles as the view type, so onCreateViewHolder receives 0 for geofence
     * events and the event's other kind value for text events.
     */
    override fun getItemViewType(position: Int): Int {
        return logEvents[position].kind
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val logEvent = logEvents[position]
        // Uses the same kind test as onCreateViewHolder, so the cast matches the holder created
        // for this view type.
        if (logEvent.kind == 0) {
            (holder as MapEventViewHolder).bind(logEvent)
        } else {
            (holder as TextEventViewHolder).bind(logEvent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> MapEventViewHolder(MapBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        else -> TextEventViewHolder(ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class MapEventViewHolder(private val binding: MapBinding) : RecyclerView.ViewHolder(binding.rootView), View.OnClickListener,
        View.OnLongClickListener, View.OnCreateContextMenuListener, OnMapReadyCallback {
        /**
         * One GeofenceTransition per holder, overwritten on each bind and handed to the detail
         * screen on click, so the screen gets the values of the event bound at tap time.
         */
        private val mapState = GeofenceTransition()
        /**
         * Position of the last ACTION_DOWN on the content frame, used to anchor the context menu
         * on API 24 and later.
         */
        private var lastTouchX = 0f
        private var lastTouchY = 0f
        /**
         * Assigned in onMapReady; reading it before the first callback throws
         * UninitializedPropertyAccessException.
         */
        lateinit var googleMap: GoogleMap
        private var logEvent: EventFeedItem? = null
        private var mapView: MapView? = null
        /**
         * Built in bind and reused as the context menu header on releases below API 24.
         */
        private var title = ""

        init {
            binding.rootView.setOnClickListener(this)
            binding.rootView.setOnLongClickListener(this)
            binding.rootView.setOnCreateContextMenuListener(this)

            // Taps and long presses on the content frame are forwarded to the root view, so both
            // areas reach the same onClick and onLongClick.
            binding.contentFrame.setOnClickListener(::performItemClick)
            binding.contentFrame.setOnLongClickListener(::performItemLongClick)
        }

        private fun performItemClick(view: View) {
            binding.rootView.callOnClick()
        }

        private fun performItemLongClick(view: View) = binding.rootView.run { performLongClick() }

        /**
         * Returns false so the touch is not consumed and the click or long press still fires; only
         * the down position is stored.
         */
        private fun recordTouchPosition(view: View, event: MotionEvent): Boolean = false.also {
            if (event.action == MotionEvent.ACTION_DOWN) {
                lastTouchX = event.x
                lastTouchY = event.y
            }
        }

        /**
         * Picks a map zoom level from a distance in metres, dropping one level as the distance
         * roughly doubles. Ranges are closed at both ends and checked in order, so a boundary
         * value takes the higher zoom: 50 gives 16, 150 gives 15, 200 gives 14. Values above
         * 640000, and NaN, which fails every range test, fall to 2.
         */
        private fun zoomForDistance(distance: Float) = when (distance) {
            in Float.NEGATIVE_INFINITY..50f -> 16f
            in 50f..150f -> 15f
            in 150f..300f -> 14f
            in 300f..600f -> 13f
            in 600f..1300f -> 12f
            in 1300f..2500f -> 11f
            in 2500f..5000f -> 10f
            in 5000f..10000f -> 9f
            in 10000f..20000f -> 8f
            in 20000f..40000f -> 7f
            in 40000f..80000f -> 6f
            in 80000f..160000f -> 5f
            in 160000f..320000f -> 4f
            in 320000f..640000f -> 3f
            else -> 2f
        }

        private fun updateMapMarkers() {
            // Runs only from onMapReady, so googleMap is set by then; with no bound event nothing
            // is drawn. The holder's map may still show the event it was bound to before.
            googleMap.clear()
            if (logEvent != null) {
                // The first circle is the geofence itself, centred on its stored coordinates with
                // its radius in metres.
                val location = LatLng(mapState.latitude, mapState.longitude)
                googleMap.addCircle(
                    CircleOptions().center(location).radius(mapState.radius.toDouble())
                        .fillColor(ContextCompat.getColor(binding.rootView.context, R.color.colorGeofence))
                        .strokeWidth(0f)
                )
                // The marker and second circle show where the device was at the transition, the
                // circle sized by the reported accuracy.
                val transitionLocation = LatLng(mapState.transLat, mapState.transLng)
                googleMap.addMarker(MarkerOptions().position(transitionLocation))
                googleMap.addCircle(
                    CircleOptions().center(transitionLocation).radius(mapState.transAcc.toDouble())
                        .fillColor(ContextCompat.getColor(binding.rootView.context, R.color.colorGeoCircle))
                        .strokeWidth(0f)
                )
                // Centres the camera midway between the geofence centre and the transition point,
                // via the centre of the bounds that contain both.
                val boundsCenter = LatLngBounds.builder().include(location).include(transitionLocation).build().center
                val results = FloatArray(1)
                // distanceBetween writes the straight-line distance in metres into results[0].
                Location.distanceBetween(location.latitude, location.longitude, transitionLocation.latitude, transitionLocation.longitude, results)
                // Zoom comes from half the separation plus both radii. For example, points 400 m
                // apart with a 100 m fence and 20 m accuracy give 200 + 100 + 20 = 320, hence zoom
                // 13.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(boundsCenter, zoomForDistance(results[0] / 2 + mapState.radius + mapState.transAcc)))
            }
        }

        fun bind(
            logEvent: EventFeedItem
        ) {
            // Stores the event for the context menu and copies its fields into mapState, replacing
            // null optional fields with empty text or zero.
            this.logEvent = logEvent
            mapState.deviceId = logEvent.deviceId
            mapState.name = logEvent.name ?: ""
            mapState.deviceName = logEvent.deviceName
            mapState.triggerType = logEvent.triggerType ?: 0
            mapState.latitude = logEvent.latitude ?: 0.0
            mapState.longitude = logEvent.longitude ?: 0.0
            mapState.radius = logEvent.radius ?: 0
            mapState.time = logEvent.time
            mapState.transLat = logEvent.transLat ?: 0.0
            mapState.transLng = logEvent.transLng ?: 0.0
            mapState.transAcc = logEvent.transAcc ?: 0f
            mapState.transBearing = logEvent.transBearing ?: 0f
            mapState.transSpeed = logEvent.transSpeed ?: 0f

            // The title is the device name, or the Device label plus the id when the name is
            // empty, then the entering or exiting label, then the fence name. For example, device
            // "Tablet" entering fence "School" gives "Tablet", the entering label and "School"
            // joined by spaces; any other trigger type leaves the middle word out.
            title = ""
            title += if (mapState.deviceName != "") mapState.deviceName else "${binding.rootView.context.getString(R.string.Common_Device)} ${mapState.deviceId}"
            when (mapState.triggerType) {
                GEOFENCE_TRANSITION_ENTER -> {
                    title += " ${binding.rootView.context.getString(R.string.Geofence_Entering)}"
                }
                GEOFENCE_TRANSITION_EXIT -> {
                    title += " ${binding.rootView.context.getString(R.string.Geofence_Exiting)}"
                }
            }
            title += " ${mapState.name}"
            binding.titleText.text = title

            // Formats the event time as day/month/year with a 24-hour clock; Locale.US keeps the
            // digits the same regardless of the device locale.
            binding.subtitleText.text = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(mapState.time)

            // The position is only needed where showContextMenu(x, y) exists, API 24 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.contentFrame.setOnTouchListener(::recordTouchPosition)
            }
            mapView = binding.mapView
            // Each bind calls onCreate with no saved state and requests the map again; the
            // callback then draws whatever event the holder holds at that moment.
            mapView?.onCreate(null)
            mapView?.getMapAsync(this)
        }

        override fun onMapReady(map: GoogleMap) {
            googleMap = map
            // Checks only the night bits of uiMode; in night mode the dark raw style is applied,
            // and a missing resource leaves the default style.
            if (binding.rootView.context.resources.configuration.run { uiMode and UI_MODE_NIGHT_MASK } ==
                UI_MODE_NIGHT_YES) {
                try {
                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(binding.rootView.context, R.raw.map_style_dark))
                } catch (e: Resources.NotFoundException) {
                    // ignored
                }
            }
            // Turns off the map toolbar, so tapping the map shows no toolbar buttons.
            googleMap.uiSettings.setMapToolbarEnabled(false)
            updateMapMarkers()
        }

        override fun onClick(view: View) {
            with(myFragment.activity as MainActivity) {
                // The activity's isLaunching flag is set before launching, so repeated taps open no
                // second transition screen until the flag is cleared.
                if (!isLaunching) {
                    // Inside with, this is the MainActivity instance, so the flag is set while
                    // holding the activity's monitor.
                    synchronized(this) {
                        (myFragment.activity as MainActivity).isLaunching = true
                    }
                    // The transition state travels to the detail screen as the "transition" extra.
                    val intent = Intent(binding.rootView.context, GeofenceTransitionActivity::class.java).apply {
                        putExtra("transition", mapState)
                    }
                    ContextCompat.startActivity(binding.rootView.context, intent, null)
                    // Called on the activity, replacing the default launch animation with the left
                    // slide pair.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                }
            }
        }

        override fun onCreateContextMenu(menu: ContextMenu, view: View, info: ContextMenu.ContextMenuInfo?) {
            // Below API 24 the menu is shown without coordinates, so the row title is set as its
            // header.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                menu.setHeaderTitle(title)
            }
            logEvent?.let {
                // Group carries the view type and item id the event id, so the menu handler can
                // locate the event. The order values are those LogEventsFragment reads: 30 details,
                // 31 restrict the app (text rows) and 32 delete.
                menu.add(it.kind, it.id, 30, view.context.getString(R.string.Common_Details))
                // Map rows offer only details and delete.
                menu.add(it.kind, it.id, 32, view.context.getString(R.string.Common_Delete))
            }
        }

        /**
         * Always consumes the long press and opens the context menu, anchored at the recorded
         * touch point on API 24 and later; if no touch has been recorded yet the point is 0, 0.
         */
        override fun onLongClick(view: View): Boolean = true.also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                itemView.showContextMenu(lastTouchX, lastTouchY)
            } else {
                itemView.showContextMenu()
            }
        }
    }

    inner class TextEventViewHolder(private val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.rootView),
        View.OnClickListener, View.OnLongClickListener, View.OnCreateContextMenuListener {

        private var logEvent: EventFeedItem? = null
        /**
         * Position of the last ACTION_DOWN on the root view, used to anchor the context menu.
         */
        private var downX = 0f
        private var downY = 0f
        /**
         * Title text, kept for the menu header on releases below API 24.
         */
        private var text = ""

        init {
            binding.rootView.setOnClickListener(this)
            binding.rootView.setOnLongClickListener(this)
            binding.rootView.setOnCreateContextMenuListener(this)
        }

        private fun recordTouchPosition(view: View, event: MotionEvent): Boolean = false.also {
            if (event.action == MotionEvent.ACTION_DOWN) {
                downX = event.x
                downY = event.y
            }
        }

        fun bind(logEvent: EventFeedItem) {
            this.logEvent = logEvent
            // Resets the text and hides the image first, since a recycled holder may still show
            // the previous row; only "erq", "ers" and "i" make the image visible again.
            text = ""
            binding.image.visibility = View.GONE
            // Event types not listed leave the title empty. For the status rows, eventStatus 0
            // maps to Off or Disabled and any other value to On or Enabled.
            when (logEvent.eventType) {
                "lsn" -> {
                    text += binding.rootView.context.getString(R.string.Analytics_ServiceNotification) + " ${
                        when (logEvent.eventStatus) {
                            0 -> binding.rootView.context.getString(R.string.Common_Disabled)
                            else -> binding.rootView.context.getString(R.string.Common_Enabled)
                        }
                    }"
                }
                "erq", "ers" -> {
                    // For these types the stored detail text is the title and the icon comes from
                    // iconFile.
                    text += logEvent.detail
                    // A null path or a file that does not exist shows the placeholder drawable
                    // instead.
                    if (logEvent.iconFile != null) {
                        with(File(logEvent.iconFile ?: "")) {
                            if (exists()) {
                                val bitmap = BitmapFactory.decodeFile(absolutePath)
                                binding.image.setImageBitmap(bitmap)
                            } else {
                                binding.image.setImageResource(R.drawable.ic_lockscreen_background)
                            }
                        }
                    } else {
                        binding.image.setImageResource(R.drawable.ic_lockscreen_background)
                    }
                    binding.image.visibility = View.VISIBLE
                }
                "lpn" -> {
                    text += binding.rootView.context.getString(R.string.Analytics_PanicNotification) + " ${
                        when (logEvent.eventStatus) {
                            0 -> binding.rootView.context.getString(R.string.Common_Off)
                            else -> binding.rootView.context.getString(R.string.Common_On)
                        }
                    }"
                }
                "nan" -> {
                    text += binding.rootView.context.getString(R.string.NotificationAccessSetting) + " ${
                        when (logEvent.eventStatus) {
                            0 -> binding.rootView.context.getString(R.string.Common_Off)
                            else -> binding.rootView.context.getString(R.string.Common_On)
                        }
                    }"
                }
                "apn" -> {
                    text += binding.rootView.context.getString(R.string.Analytics_AdminPanicNotification) + " ${
                        when (logEvent.eventStatus) {
                            0 -> binding.rootView.context.getString(R.string.Common_Off)
                            else -> binding.rootView.context.getString(R.string.Common_On)
                        }
                    }"
                }
                "asn" -> {
                    text += binding.rootView.context.getString(R.string.Analytics_AdminServiceNotification) + " ${
                        when (logEvent.eventStatus) {
                            0 -> binding.rootView.context.getString(R.string.Common_Disabled)
                            else -> binding.rootView.context.getString(R.string.Common_Enabled)
                        }
                    }"
                }
                "opn" -> {
                    text += binding.rootView.context.getString(R.string.OverlayPermissionNotificationLabel) + " ${
                        when (logEvent.eventStatus) {
                            0 -> binding.rootView.context.getString(R.string.Common_Off)
                            else -> binding.rootView.context.getString(R.string.Common_On)
                        }
                    }"
                }
                "i" -> {
                    // An empty app name falls back to the package name.
                    text += (if (logEvent.appName != "") logEvent.appName else logEvent.packageName) + " ${
                        binding.rootView.context.getString(R.string.Common_UnlockedDevice)
                    }"
                    // Same icon fallback as the "erq" and "ers" rows.
                    if (logEvent.iconFile != null) {
                        with(File(logEvent.iconFile ?: "")) {
                            if (exists()) {
                                val bitmap = BitmapFactory.decodeFile(absolutePath)
                                binding.image.setImageBitmap(bitmap)
                            } else {
                                binding.image.setImageResource(R.drawable.ic_lockscreen_background)
                            }
                        }
                    } else {
                        binding.image.setImageResource(R.drawable.ic_lockscreen_background)
                    }
                    binding.image.visibility = View.VISIBLE
                }
            }
            binding.titleText.text = text
            // Same date format as the map rows.
            binding.subtitleText.text = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(logEvent.time)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Recorded on the root view, which is also where the click and long-press
                // listeners sit.
                binding.rootView.setOnTouchListener(::recordTouchPosition)
            }
        }

        override fun onClick(view: View) {
            // A tap acts like a long press, so it opens the context menu too.
            view.performLongClick()
        }

        override fun onCreateContextMenu(menu: ContextMenu, view: View, info: ContextMenu.ContextMenuInfo?) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Below API 24 the menu gets the row text as its header, as on map rows.
                menu.setHeaderTitle(text)
            }
            logEvent?.let {
                // Add contact is offered only for "i" rows, which carry an app name or package name.
                if (it.eventType == "i") {
                    menu.add(it.kind, it.id, 31, view.context.getString(R.string.AddContact))
                }
                // Delete uses order 32, the same as on map rows.
                menu.add(it.kind, it.id, 32, view.context.getString(R.string.Common_Delete))
            }
        }

        /**
         * Always consumes the long press, anchoring the menu at downX, downY on API 24 and later.
         */
        override fun onLongClick(view: View): Boolean = true.also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                itemView.showContextMenu(downX, downY)
            } else {
                itemView.showContextMenu()
            }
        }
    }
}
