// Stand-in for the AdMob SDK's MobileAds (an ad service), written from this app's callers: does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
