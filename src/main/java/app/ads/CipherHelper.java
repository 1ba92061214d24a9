package app.ads;

import app.ads2.ServerSettings;

/**
 * Gives the config server's base URL. The hidden value handed in is not decoded: the URL is the
 * app's server setting (ServerSettings), which points at the stand-in server on this machine.
 */
public class CipherHelper {
    public static String decryptHex(String hex) throws Exception {
        return ServerSettings.baseUrl;
    }
}
