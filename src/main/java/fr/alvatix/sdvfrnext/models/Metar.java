/*
 * Holds a weather observation with a color code, a wind value, a source text and a timestamp, and
 * turns itself into a Gson JsonObject that carries an extra computed icon property.
 */
package fr.alvatix.sdvfrnext.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

import unnamed.Util;

public final class Metar extends DataModel {
    private boolean parsed;
    /**
     * Defaults to the moment the object is created, until setTimestamp replaces it.
     */
    private Date timestamp = new Date();
    private String source = "";
    private final String translationFr;
    private final String translationUs;
    private String color = "";
    private int wind;

    public Metar() {
        this.translationFr = "";
        this.translationUs = "";
    }

    public final String getColor() {
        return this.color;
    }

    /**
     * Combines the color with "_WIND" through Util.concat when wind is 20 or more; at 19 or less,
     * including the default 0, the color is returned unchanged.
     */
    public final String getIcon() {
        if (this.wind >= 20) {
            return Util.concat(this.color, "_WIND");
        }
        return this.color;
    }

    public final boolean getParsed() {
        return this.parsed;
    }

    public final String getSource() {
        return this.source;
    }

    public final Date getTimestamp() {
        return this.timestamp;
    }

    public final String getTranslationFr() {
        return this.translationFr;
    }

    public final String getTranslationUs() {
        return this.translationUs;
    }

    public final int getWind() {
        return this.wind;
    }

    public final void setColor(String color) {
        color.getClass();
        this.color = color;
    }

    public final void setSource(String source) {
        source.getClass();
        this.source = source;
    }

    public final void setTimestamp(Date timestamp) {
        timestamp.getClass();
        this.timestamp = timestamp;
    }

    /**
     * Gson serializes the object's fields into a tree, and the cast assumes that tree is a JSON
     * object; icon is added by hand because getIcon computes it rather than reading a field.
     */
    public final JsonObject toJsonObject() {
        JsonElement jsonTree = new Gson().toJsonTree(this);
        jsonTree.getClass();
        JsonObject asJsonObject = (JsonObject) jsonTree;
        asJsonObject.addProperty("icon", getIcon());
        return asJsonObject;
    }
}
