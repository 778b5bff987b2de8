package com.ironsource.mediationsdk;

/** Stand-in for the ironSource SDK's banner size. */
public class ISBannerSize {
    /**
     * Only BANNER exists in this stub, and it has no dimensions, unlike the SDK's class, which has
     * several sizes.
     */
    public static final ISBannerSize BANNER = new ISBannerSize();
}
