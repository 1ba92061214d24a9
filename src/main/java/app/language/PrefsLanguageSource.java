/*
 * Language source that reads PREFS_OS_LANGUAGE from the app preferences on every call, returning
 * "en" when the key is absent.
 */
package app.language;

import core.AppContext;
import core.AppPrefs;

public class PrefsLanguageSource implements LanguageSource
{
    public final AppContext prefs;

    @Override
    public String getLanguage()
    {
        return AppPrefs.getString(AppPrefs.prefsName, "PREFS_OS_LANGUAGE", "en");
    }

    public PrefsLanguageSource(AppContext prefs)
    {
        this.prefs = prefs;
    }
}
