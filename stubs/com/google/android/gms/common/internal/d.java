// Stand-in for Google Play services' internal precondition helper: a(Object) is a not-null check.
package com.google.android.gms.common.internal;

public final class d {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
