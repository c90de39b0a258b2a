// Stand-in for the ad service's listener type: the interstitial takes one; this stand-in never
// calls it, since it loads no ad.
package com.google.android.gms.ads;

public abstract class a {
}
