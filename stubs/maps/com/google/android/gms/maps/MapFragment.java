// Stand-in for the Google Maps SDK's MapFragment (not the real SDK): the app only declares a field of this type.
package com.google.android.gms.maps;

public class MapFragment extends android.app.Fragment {
}
