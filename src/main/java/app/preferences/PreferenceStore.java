/*
 * Preferences implementation that reads the default SharedPreferences of the context passed in.
 * getString and getInt forward the key and default unchanged, so a missing key yields the default.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class PreferenceStore extends Preferences {

    public final SharedPreferences sharedPreferences;

    public PreferenceStore(Context context) {
        super(context);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }
}
