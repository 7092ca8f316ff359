package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import fr.alvatix.sdvfrnext.App;

public abstract class PrefsHelper 
{
	/**
	 * Initialized at class load, so App.instance must already be set before first use.
	 */
	public static final SharedPreferences prefs = App.instance.getSharedPreferences("fr.alvatix.sdvfrnext",Context.MODE_PRIVATE);
	
	public static SharedPreferences.Editor getEditor()
	{
		return prefs.edit();
	}
	/**
	 * Same as getStringOrDefault.
	 */
	public static String getString(String key,String def)
	{
		return getStringOrDefault(key,def);
	}
	public static String getStringOrDefault(String key,String def)
	{
		String t;
		// Falls back to def whenever the lookup yields null, so null comes back only if def is
		// null.
		if((t=prefs.getString(key,def))==null) return def;
		return t;
	}
	/**
	 * A comma-separated preference as a list: an unset or empty one gives an empty list, "a,b"
	 * gives [a, b].
	 */
	public static ArrayList<String> getStringList(String key)
	{
		String value=getStringOrDefault(key,"");
		if(value.length()==0) return new ArrayList<>();
		return new ArrayList<>(Arrays.asList(value.split(",",-1)));
	}
}
