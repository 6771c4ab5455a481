// Stand-in for Google Mobile Ads' mediation request (the game brings the real SDK).
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
