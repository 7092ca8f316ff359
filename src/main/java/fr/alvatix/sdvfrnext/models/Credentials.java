/*
 * Holds an email, a password and a token as mutable strings, each starting empty; the setters
 * replace them without validation.
 */
package fr.alvatix.sdvfrnext.models;

import org.jetbrains.annotations.NotNull;

public final class Credentials {
	@NotNull
	private String email = "";

	@NotNull
	private String password = "";

	@NotNull
	private String token = "";

	@NotNull
	public final String getEmail() {
		return this.email;
	}

	@NotNull
	public final String getPassword() {
		return this.password;
	}

	@NotNull
	public final String getToken() {
		return this.token;
	}

	public final void setEmail(@NotNull String value) {

		this.email = value;
	}

	public final void setPassword(@NotNull String value) {

		this.password = value;
	}

	public final void setToken(@NotNull String value) {

		this.token = value;
	}
}
