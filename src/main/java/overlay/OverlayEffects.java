/*
 * Two static tables of named presets: filterConfigs holds colour adjustments and overlayConfigs
 * holds texture and colour blends. Each entry pairs the label shown to the user with a rule string
 * that is passed on unchanged. Rows are found by their array index, so changing the order changes
 * which preset sits at each index.
 */
package overlay;

/** The preset filters and overlays, as CGE rule strings; overlay textures are asset paths. */
public class OverlayEffects {

    /**
     * An immutable pair: name is the label and config is the rule string.
     */
    public static class EffectConfig {
        public final String name;
        public final String config;

        public EffectConfig(String name, String config) {
            this.name = name;
            this.config = config;
        }
    }

    /**
     * One string can chain several rule steps, each starting with @ and separated by spaces, as in
     * Noir or Vintage.
     */
    public static EffectConfig[] filterConfigs = {
            new EffectConfig("Original", ""),
            new EffectConfig("Mono", "@adjust saturation 0"),
            new EffectConfig("Noir", "@adjust saturation 0 @adjust contrast 1.4"),
            new EffectConfig("Vivid", "@adjust saturation 1.6 @adjust contrast 1.1"),
            new EffectConfig("Fade", "@adjust contrast 0.7 @adjust brightness 0.08"),
            new EffectConfig("Warm", "@adjust whitebalance 0.5 1"),
            new EffectConfig("Cool", "@adjust whitebalance -0.5 1"),
            new EffectConfig("Bright", "@adjust exposure 0.5"),
            new EffectConfig("Dark", "@adjust exposure -0.5 @adjust contrast 1.2"),
            new EffectConfig("Vintage", "@adjust saturation 0.6 @adjust whitebalance 0.3 1 @vignette 0.3 1"),
            new EffectConfig("Lomo", "@adjust saturation 1.3 @adjust contrast 1.3 @vignette 0.2 0.9"),
            new EffectConfig("Rose", "@pixblend sc 1 0.6 0.7 1 30"),
    };

    /**
     * Overlay steps name an image by a path inside the assets, such as overlay/sunset.png. Sepia
     * uses a pixel blend with no image.
     */
    public static EffectConfig[] overlayConfigs = {
            new EffectConfig("None", ""),
            new EffectConfig("Sunset", "@blend sc overlay/sunset.png 80"),
            new EffectConfig("Dusk", "@blend mp overlay/dusk.png 80"),
            new EffectConfig("Leak", "@blend sc overlay/leak.png 100"),
            new EffectConfig("Glow", "@blend ol overlay/glow.png 70"),
            new EffectConfig("Sepia", "@pixblend mp 1 0.85 0.6 1 100"),
    };
}
