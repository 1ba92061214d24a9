// Stand-in for OneSignal's LanguageProvider.
package app.language;

public interface LanguageSource {
    String getLanguage();
}
