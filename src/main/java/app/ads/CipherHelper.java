package app.ads;

/**
 * Gives the config server's base URL. The hidden value handed in is not decoded: the URL comes
 * from the setting "config.base.url" (Java system property, else the CONFIG_BASE_URL environment
 * variable), which points at a server on this machine.
 */
public class CipherHelper {
    public static String decryptHex(String hex) throws Exception {
        String url = System.getProperty("config.base.url", System.getenv("CONFIG_BASE_URL"));
        if (url == null || url.isEmpty()) {
            throw new Exception("config.base.url is not set");
        }
        return url;
    }
}
