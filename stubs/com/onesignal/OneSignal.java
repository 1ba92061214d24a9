// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal 4.x): no push service.
package com.onesignal;

public class OneSignal {
    public static void setAppId(String id) {
    }
}
