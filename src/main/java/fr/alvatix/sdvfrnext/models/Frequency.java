/*
 * A DataModel record for a radio frequency with its service, description, secondary flag and h24
 * text; toString builds a one-line label from these.
 */
package fr.alvatix.sdvfrnext.models;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ListUtils;

public final class Frequency extends DataModel {
	@NotNull
	private String service = "";

	private double frequency;

	private boolean secondary;


	@NotNull
	private String h24 = "";

	@Nullable
	private String description;

	@Nullable
	public final String getDescription() {
		return this.description;
	}

	public final double getFrequency() {
		return this.frequency;
	}

	@NotNull
	public final String getH24() {
		return this.h24;
	}

	public final boolean getSecondary() {
		return this.secondary;
	}

	@NotNull
	public final String getService() {
		return this.service;
	}

	public final void setDescription(@Nullable String value) {

		this.description = value;
	}

	public final void setFrequency(double value) {
		this.frequency = value;
	}

	public final void setH24(@NotNull String value) {

		this.h24 = value;
	}

	public final void setSecondary(boolean value) {
		this.secondary = value;
	}

	public final void setService(@NotNull String value) {

		this.service = value;
	}

	@NotNull
	public String toString() {
		// Joins the parts with spaces: the frequency with three decimals, the description if not
		// null, the localized secondary word in parentheses if set, then h24 always. For 118.1,
		// description "Tower", not secondary and h24 "H24" this gives "118.100 Tower H24". An
		// empty h24 leaves a trailing space.
		List  list = new ArrayList();



		Object[] args = new Object[1];
		args[0] = frequency;
		args = Arrays.copyOf(args, args.length);
		// The US locale keeps a dot as the decimal separator.
		String formatted = String.format(Locale.US, "%.03f", args);
		list.add(formatted);
		String description = this.description;
		if (!(description==null)){
			list.add(description);
		}


		if (this.secondary) {
			String sec = App.instance.getString(R.string.secondary);

			list.add("(" + sec + ")");
		}

		list.add(this.h24);

		return ListUtils.joinToString(list, " " , null,null,null,62);
	}
}
