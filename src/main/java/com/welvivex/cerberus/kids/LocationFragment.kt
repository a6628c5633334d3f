/*
 * Creates the map in code as a child fragment; the map arrives through onMapReady, which stores it
 * and draws the first marker. updateMapMarker clears and redraws everything on each call, so
 * repeated calls never stack markers.
 */
package com.welvivex.cerberus.kids

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The location tab: the last location stored in the device record (MainActivity.device), as a
 * marker with its accuracy circle. MainActivity calls updateMapMarker whenever the record changes.
 */
class LocationFragment : Fragment(), OnMapReadyCallback {

    /**
     * Null until the map is ready: an earlier updateMapMarker call returns without drawing, and
     * onMapReady draws once the map arrives.
     */
    private var googleMap: GoogleMap? = null

    interface OnFragmentInteractionListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mapFragment = SupportMapFragment.newInstance()
        // The map fragment is placed into the R.id.map container of this fragment's layout.
        childFragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit()
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        updateMapMarker()
    }

    fun updateMapMarker() {
        val map = googleMap ?: return
        val device = MainActivity.device
        // The old marker and circle are cleared first, so a record without a location leaves an
        // empty map.
        map.clear()
        val emptyText = view?.findViewById<View>(R.id.emptyText)
        // A record without a fix time has no location yet.
        if (device == null || device.time <= 0) {
            emptyText?.visibility = View.VISIBLE
            return
        }
        emptyText?.visibility = View.INVISIBLE
        val position = LatLng(device.latitude, device.longitude)
        // The radius is in metres and equals the stored accuracy: an accuracy of 25 draws a circle
        // reaching 25 m from the point.
        map.addCircle(CircleOptions().center(position).radius(device.accuracy.toDouble())
            .fillColor(ContextCompat.getColor(requireContext(), R.color.colorAccuracyOutline)).strokeWidth(0F))
        // toInt truncates, so an accuracy of 12.9 shows as 12 m; Locale.US keeps the date digits
        // plain.
        val snippet = "${getString(R.string.accuracy)} ${device.accuracy.toInt()} m   " +
            SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(device.time)
        map.addMarker(MarkerOptions().position(position).title(device.name).snippet(snippet))?.showInfoWindow()
        // The zoom level is derived from the accuracy through AppUtils.getZoomLevel.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, AppUtils.getZoomLevel(device.accuracy.toDouble())))
    }
}
