// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal 4.x): no push service; the app id is only kept.
package com.onesignal;

public class OneSignal {
    public static String appId;

    public static void setAppId(String id) {
        appId = id;
    }
}
