/*
 * Holds the delegate given to its constructor after passing it to d.a, and declares three empty
 * nested classes.
 */
package com.google.firebase.a;

import com.google.android.gms.b.er;
import com.google.android.gms.common.internal.d;

public final class a {
    private final er a;

    public a(er delegate) {
        d.a(delegate);
        this.a = delegate;
    }

    public static class c {
    }

    public static class b {
    }

    public static class a_2 {
    }
}
