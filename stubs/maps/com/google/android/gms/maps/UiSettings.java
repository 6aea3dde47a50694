// Stand-in for the Google Maps SDK's UiSettings (not the real SDK): no zoom controls are drawn here.
package com.google.android.gms.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
