// Stand-in for OneSignal's LanguageProviderDevice: the device language, old ISO codes mapped to new ones.
package app.language;

import java.util.Locale;

public class DefaultLanguageSource implements LanguageSource {
    @Override
    public String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        switch (language) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            case "zh":
                return language + "-" + Locale.getDefault().getCountry();
            default:
                return language;
        }
    }
}
