// A plain stand-in for a native ad of network 1: it only holds its placement id.
package com.facebook.ads;

public class NativeAd {
    private final String placementId;

    public NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
