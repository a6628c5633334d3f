/*
 * A started service with no binding. Each start asks the fused location provider for one fresh
 * high-accuracy fix, then copies latitude, longitude, accuracy and time into the app's own
 * parcelable Location for the caller.
 */
package com.welvivex.cerberus.kids

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.ResultReceiver
import app.data.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Finds this device's current location once and answers through the "resultReceiver" extra with
 * result code 0 and the Location under "location", then stops. No answer when no location is
 * known. CreateGeofenceActivity starts it only once location permission is granted.
 */
class LocationService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without a receiver the fix is still requested, but its result goes nowhere.
        val receiver = intent?.getParcelableExtra<ResultReceiver>("resultReceiver")
        LocationServices.getFusedLocationProviderClient(this)
            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, NeverCancelledToken())
            .addOnCompleteListener { task ->
                val location = if (task.isSuccessful) task.result else null
                // A failed request is treated like no location, so no answer is sent.
                if (location != null) {
                    val current = Location()
                    current.latitude = location.latitude
                    current.longitude = location.longitude
                    current.accuracy = location.accuracy
                    current.time = location.time
                    receiver?.send(0, Bundle().apply { putParcelable("location", current) })
                }
                // This stops the service only if this is its latest start; a newer start keeps it
                // running for its own answer.
                stopSelf(startId)
            }
        // A killed service is not recreated, so a pending request is lost.
        return START_NOT_STICKY
    }
}
