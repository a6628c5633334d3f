// Stand-in for play-services-location's SettingsClient: checks the requests against the providers
// of the device's LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * Succeeds when every request has an enabled provider: GPS for high accuracy, GPS or network
     * otherwise. Fails with RESOLUTION_REQUIRED, resolved by the system's location settings screen,
     * when one is switched off, and with SETTINGS_CHANGE_UNAVAILABLE when the device has neither.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getAllProviders();
        if (!providers.contains(LocationManager.GPS_PROVIDER)
                && !providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return Tasks.forException(new ApiException(
                    new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
        }
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest locationRequest : request.requests) {
            if (!gps && (!network || locationRequest.priority == Priority.PRIORITY_HIGH_ACCURACY)) {
                // The resolution here only opens the settings screen, where the real client's
                // resolution shows a Play services dialog that turns location on in place.
                PendingIntent settings = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(
                        new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, settings)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
