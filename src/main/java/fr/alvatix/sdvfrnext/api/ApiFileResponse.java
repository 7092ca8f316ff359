/*
 * Carries one file string, which stays empty unless the JSON supplies a file value.
 */
package fr.alvatix.sdvfrnext.api;

public final class ApiFileResponse {
    private final String file;

    public ApiFileResponse() {
        this.file = "";
    }

    public final String getFile() {
        return this.file;
    }
}
