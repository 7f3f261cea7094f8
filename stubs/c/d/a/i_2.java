// Stand-in for the obfuscated Glide request builder (not served under this name): hands on to Glide's RequestBuilder.
package c.d.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

public final class i_2 {
    private final RequestBuilder<Drawable> builder;

    i_2(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    // RequestBuilder.into(view)
    public void v(ImageView view) {
        builder.into(view);
    }
}
