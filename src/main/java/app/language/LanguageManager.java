/*
 * Picks the language source once, when constructed: a stored PREFS_OS_LANGUAGE value selects
 * PrefsLanguageSource, otherwise DefaultLanguageSource, and getLanguage asks that source.
 */
package app.language;

import core.AppContext;
import core.AppPrefs;

public class LanguageManager
{
    public static LanguageManager instance;

    public LanguageSource provider;

    public LanguageManager(AppContext context)
    {
        // Each new manager replaces the static instance.
        instance = this;

        // A stored OS language means the user's saved choice is used
        if (AppPrefs.getString(AppPrefs.prefsName, "PREFS_OS_LANGUAGE", null) != null)
        {
            provider = new PrefsLanguageSource(context);
        } else {
            provider = new DefaultLanguageSource();
        }
    }

    public String getLanguage()
    {
        return provider.getLanguage();
    }
}
