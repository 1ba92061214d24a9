package app.ads2;

/**
 * The one setting for the app's servers: their base address, ending with "/". It points at this
 * machine, where the stand-in server from stubs/ runs; "-Dapp.server.url=..." or tests change it.
 */
public final class ServerSettings {
    public static String baseUrl = System.getProperty("app.server.url", "http://127.0.0.1:8765/");

    private ServerSettings() {
    }

    public static String getAssetsUrl() {
        return baseUrl + "v1/get_assets.php";
    }
}
