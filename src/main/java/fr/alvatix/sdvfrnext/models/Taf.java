/*
 * TAF model on top of DataModel carrying source text, a French translation, parse and wind flags,
 * two color codes and a timestamp. getIcon builds an icon name from the colors and the wind flag.
 * toJsonObject adds that name to the Gson tree as an extra "icon" property.
 */
package fr.alvatix.sdvfrnext.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

import unnamed.Intrinsics;
import unnamed.Util;

public final class Taf extends DataModel {
    private boolean parsed;
    private boolean windAlert;
    private String mainColor = "";
    private String sectionColor = "";
    private String source = "";
    private String translationFr = "";
    /**
     * Defaults to the moment the object is constructed.
     */
    private Date timestamp = new Date();

    public final String getIcon() {
        String icon;
        // The main color is used alone when both colors match or no section color is set;
        // otherwise both are joined, so main "A" and section "B" give "A_B".
        if (Intrinsics.areEqual(this.mainColor, this.sectionColor) || this.sectionColor.length() == 0) {
            icon = this.mainColor;
        } else {
            icon = Util.concatThree(this.mainColor, "_", this.sectionColor);
        }
        // The wind suffix is added last, so "A_B" with a wind alert becomes "A_B_WIND".
        if (this.windAlert) {
            return Util.concat(icon, "_WIND");
        }
        return icon;
    }

    public final String getMainColor() {
        return this.mainColor;
    }

    public final boolean getParsed() {
        return this.parsed;
    }

    public final String getSectionColor() {
        return this.sectionColor;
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

    public final boolean getWindAlert() {
        return this.windAlert;
    }

    public final void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public final void setParsed(boolean parsed) {
        this.parsed = parsed;
    }

    public final void setSectionColor(String sectionColor) {
        this.sectionColor = sectionColor;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public final void setWindAlert(boolean windAlert) {
        this.windAlert = windAlert;
    }

    /**
     * The icon is computed at call time from the current colors and wind flag; it is never a
     * stored field.
     */
    public final JsonObject toJsonObject() {
        JsonElement jsonTree = new Gson().toJsonTree(this);
        JsonObject jsonObject = (JsonObject) jsonTree;
        jsonObject.addProperty("icon", getIcon());
        return jsonObject;
    }
}
