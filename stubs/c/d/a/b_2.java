// Stand-in for the obfuscated Glide entry point the app calls (not served under this name): hands on to Glide 4.12.0.
package c.d.a;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class b_2 {

    private b_2() {
    }

    // Glide.with(context)
    public static k_2 d(Context context) {
        return new k_2(Glide.with(context));
    }
}
