// Stand-in for the obfuscated Glide request manager (not served under this name): hands on to Glide's RequestManager.
package c.d.a;

import com.bumptech.glide.RequestManager;

public final class k_2 {
    private final RequestManager manager;

    k_2(RequestManager manager) {
        this.manager = manager;
    }

    // RequestManager.load(url)
    public i_2 j(String url) {
        return new i_2(manager.load(url));
    }
}
