// Stand-in for play-services-location's LocationSettingsResponse: the result of a passed
// settings check (the app reads nothing from it).
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
