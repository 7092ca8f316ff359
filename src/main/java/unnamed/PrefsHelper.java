package unnamed;

import android.content.SharedPreferences;

import fr.alvatix.sdvfrnext.App;

public abstract class PrefsHelper 
{
	/**
	 * Initialized at class load, so App.instance must already be set before first use.
	 */
	public static final SharedPreferences prefs = App.instance.getSharedPreferences("fr.alvatix.sdvfrnext",0);
	
	public static SharedPreferences.Editor getEditor()
	{
		return prefs.edit();
	}
	public static String getStringOrDefault(String key,String def)
	{
		String t;
		// Falls back to def whenever the lookup yields null, so null comes back only if def is
		// null.
		if((t=prefs.getString(key,def))==null) return def;
		return t;
	}
}
