/*
 * SIGMET model on top of DataModel that holds the raw source text and a French translation, both
 * starting empty. toJsonObject serializes the whole object with a fresh default Gson and casts the
 * resulting tree to JsonObject.
 */
package fr.alvatix.sdvfrnext.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Sigmet extends DataModel {
    private String source = "";
    private String translationFr = "";

    public final String getSource() {
        return this.source;
    }

    public final String getTranslationFr() {
        return this.translationFr;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setTranslationFr(String translationFr) {
        this.translationFr = translationFr;
    }

    public final JsonObject toJsonObject() {
        JsonElement jsonTree = new Gson().toJsonTree(this);
        return (JsonObject) jsonTree;
    }
}
