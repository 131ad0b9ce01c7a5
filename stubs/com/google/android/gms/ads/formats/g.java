// A plain stand-in for a native ad of network 2: it only holds its unit id.
package com.google.android.gms.ads.formats;

public class g {
    private final String unitId;

    public g(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
