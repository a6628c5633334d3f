/*
 * Shows each geofence from a shared list as a card with a small map, a details line and an on/off
 * state, and lets the list be reordered by drag. The adapter creates a GeofenceViewHolder per row
 * and hands it the geofence at that position. The holder's bind stores the geofence and asks the
 * MapView for its map. onMapReady then saves the map, applies night styling and draws the geofence
 * circle. A tap opens CreateGeofenceActivity for that geofence, and a long press opens an
 * edit/delete context menu at the last touch point, with items only for the PARENT role.
 */
package com.welvivex.cerberus.kids

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.GeofenceItemBinding
import app.data.Geofence
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import java.util.Collections

/**
 * Reorders swap entries in the passed ArrayList itself, so the caller holding that list sees the
 * new order too.
 */
class GeofenceAdapter internal constructor(
    private val geofences: ArrayList<Geofence>,
    geofencesListFragment: GeofencesListFragment,
) : RecyclerView.Adapter<GeofenceAdapter.GeofenceViewHolder>(), GeofencesListFragment.ItemTouchAdapter {

    /**
     * Moves the item at fromPosition to toPosition by adjacent swaps, shifting the items between by
     * one slot. For example, fromPosition=1 and toPosition=3 on [A,B,C,D] gives [A,C,D,B].
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            var k = fromPosition
            while (k < toPosition) {
                Collections.swap(geofences, k, k + 1)
                k++
            }
        } else {
            var k = fromPosition
            // Moving backwards swaps toward the front instead, e.g. fromPosition=3 and
            // toPosition=1 on [A,B,C,D] gives [A,B,D,C] then [A,D,B,C].
            while (k >= toPosition + 1) {
                Collections.swap(geofences, k, k - 1)
                k--
            }
        }
        // Sent only after the list already holds the new order, so the RecyclerView's positions
        // match the data it reads next.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(index: Int) {
    }


    inner class GeofenceViewHolder(private val binding: GeofenceItemBinding) :
        RecyclerView.ViewHolder(binding.root),
        OnMapReadyCallback,
        View.OnClickListener, View.OnLongClickListener, View.OnCreateContextMenuListener {
        /**
         * Stays null until bind runs; updateMarker then draws nothing.
         */
        private var geofence: Geofence? = null
        private var mapView: MapView? = null

        /**
         * Assigned only in onMapReady, and updateMarker, which reads it, is only called from
         * there, so it is set before use.
         */
        lateinit var googleMap: GoogleMap
        /**
         * Last ACTION_DOWN position on the map overlay, used by onLongClick on API 24+; both stay
         * 0 until the first touch.
         */
        private var downX = 0f
        private var downY = 0f

        init {

            binding.root.setOnClickListener(this)
            binding.root.setOnLongClickListener(this)
            binding.root.setOnCreateContextMenuListener(this)

            // Clicks on the map overlay are handled like clicks on the whole item
            binding.mapOverlay.setOnClickListener {
                binding.root.callOnClick()
            }

            binding.mapOverlay.setOnLongClickListener {
                binding.root.performLongClick()
            }
        }


        fun bind(geofence: Geofence) {
            val context = binding.root.context
            this.geofence = geofence

            // Every bind creates the map again and requests it; drawing happens later in
            // onMapReady, so the geofence must be stored first, as done above.
            mapView = binding.mapView
            if (mapView != null) {
                mapView!!.onCreate(null)
                mapView!!.getMapAsync(this)
            }
            binding.titleText.text = geofence.name

            // Trigger types 1, 2 and 3 each append their notify wording. Any other type adds
            // nothing.
            var details = context.getString(R.string.tap_edit)
            if (geofence.triggerType == 2)
                details = "$details ${context.getString(R.string.tracked_notify)}"
            else if (geofence.triggerType == 1)
                details = "$details ${context.getString(R.string.notify_only)}"
            else if (geofence.triggerType == 3)
                details = "$details ${context.getString(R.string.notify_only)} ${context.getString(R.string.and)} ${context.getString(R.string.tracked_notify)}"
            // Geofences that are not always on also show their from and to times.
            if (!geofence.always)
                details = "$details ${context.getString(R.string.untracked_timezone)} ${geofence.from} ${
                    context.getString(
                        R.string.untracked_locale
                    )
                } ${geofence.to}"

            binding.detailsText.text = details
            // Reads "<state label>: <live or dead label>" depending on geofence.active.
            binding.stateText.text = "${context.getString(R.string.geofence_state)}: ${ if (geofence.active) context.getString(R.string.kid_live) else context.getString(R.string.kid_dead) }"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                // Returning false leaves the event unconsumed, so the overlay's click and
                // long-click listeners still fire after the position is saved.
                binding.mapOverlay.setOnTouchListener { v: View?, event: MotionEvent ->
                    // Remember the touch position so the context menu opens there
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        downX = event.x
                        downY = event.y
                    }
                    false
                }
        }

        private fun updateMarker(
            geofence: Geofence?
        ) {
            // A recycled holder's map was cleared and left with no base map.
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            // A null geofence leaves the map with its base type but no circle and an unmoved
            // camera.
            if (geofence != null) {

                val markerLoc = LatLng(geofence.latitude, geofence.longitude)
                googleMap.addCircle(
                    CircleOptions()
                        .center(LatLng(geofence.latitude, geofence.longitude))
                        .radius(geofence.radius.toDouble())
                        .fillColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.accent
                            )
                        )
                        .strokeWidth(0.0f)
                )
                val zoom = AppUtils.getZoomLevel(geofence.radius.toDouble())
                // Centres on the same point as the circle, at the zoom computed from the radius.
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        markerLoc,
                        zoom
                    )
                )
            }
        }

        override fun onMapReady(map: GoogleMap) {
            googleMap = map

            // Masking keeps only the night bits of uiMode so the comparison ignores the other mode
            // flags.
            val nightModeFlags = binding.root.context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES)
                try {
                    // Dark styling of the base map, loaded from a raw resource
                    googleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            binding.root.context, R.raw.night_map_style
                        )
                    )
                } catch (e: Resources.NotFoundException) {
                }

            googleMap.uiSettings.setMapToolbarEnabled(false)
            // Runs after googleMap is assigned, since updateMarker reads the lateinit field.
            updateMarker(geofence)
        }

        override fun onClick(v: View) {
            // The activity's isLaunching flag is checked and then set to true, so a second tap
            // while it is true starts nothing; this method never sets it back.
            if (!(fragment.activity as MainActivity).isLaunching) {
                synchronized(fragment.activity as MainActivity) {
                    (fragment.activity as MainActivity).isLaunching = true
                }
                val intent = Intent(binding.root.context, CreateGeofenceActivity::class.java)
                // The editor receives the geofence plus the current device and role from
                // MainActivity's shared fields.
                intent.putExtra("geofence", geofence)
                intent.putExtra("device", MainActivity.device)
                intent.putExtra("role", MainActivity.role)
                fragment.startActivity(intent)
                (fragment.activity as MainActivity).overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.no_animation
                )
            }
        }

        override fun onCreateContextMenu(
            menu: ContextMenu,
            v: View, menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            // For any other role no items are added, so the menu has nothing to show.
            if (MainActivity.role == "PARENT") {
                // Only before API 24 gets a header; from API 24 the menu opens at the touch point
                // instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    menu.setHeaderTitle(geofence?.name)
                }
                // The group id carries the geofence id (0 when unbound) so a menu handler can tell
                // items apart. Order 20 is edit and 21 delete, as GeofencesListFragment reads them.
                menu.add(
                    geofence?.contextMenuId ?: 0,
                    v.id,
                    20,
                    v.context.getString(R.string.settings_edit)
                )
                menu.add(
                    geofence?.contextMenuId ?: 0,
                    v.id,
                    21,
                    v.context.getString(R.string.titlebuttons_delete)
                )
            }
        }

        override fun onLongClick(v: View): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Opens the menu at the position saved by the overlay's touch listener in bind.
                itemView.showContextMenu(downX, downY)
            } else {
                itemView.showContextMenu()
            }
            // Returning true consumes the long press so no click follows it.
            return true
        }
    }

    override fun getItemCount(): Int {
        // The size is read while holding the list's lock.
        return synchronized(geofences) {
            geofences.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeofenceViewHolder {
        val itemBinding = GeofenceItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return GeofenceViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: GeofenceViewHolder, position: Int) {
        // Rows bind straight from the list, so after onItemMove each position shows its new entry.
        holder.bind(geofences[position])
    }

    /**
     * Kept so onClick can reach the hosting activity and start the editor from the fragment.
     */
    val fragment = geofencesListFragment
}
