package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/** Stand-in for the ironSource SDK's banner view: it keeps its listener and whether it was destroyed. */
public class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;
    /**
     * A flag only this stub has; here, destroyBanner does nothing but set it.
     */
    public boolean destroyed;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
