package adcontrol;

/**
 * Second name of the screens' ad facade.
 */
public class AdController extends app.ads2.AdManager {
}
