// Stand-in for a Google Play services internal type that com.google.firebase.a.a only holds.
package com.google.android.gms.b;

public class er {
}
