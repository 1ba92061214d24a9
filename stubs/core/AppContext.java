// Stand-in for OneSignal's OSSharedPreferences (marker only).
package core;

public interface AppContext {
}
