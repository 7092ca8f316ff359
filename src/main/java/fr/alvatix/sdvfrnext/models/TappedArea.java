/*
 * Flat, display-ready record of a tapped airspace, NOTAM or SIGMET. It holds a label, type,
 * vertical limits both as text and as MSL numbers, frequencies, description, coordinates and an
 * optional document. Each companion factory builds one record from its own source model and leaves
 * unset fields at their defaults. toJsonObject passes the result through a default Gson to get a
 * JSON tree.
 */
package fr.alvatix.sdvfrnext.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.ByteUtils;
import unnamed.CsvSanitizer;
import unnamed.DaoDispatcher;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DocumentManager;
import unnamed.Intrinsics;
import unnamed.ListUtils;
import unnamed.NotamFormatter;

public final class TappedArea {
    private boolean active;
    /**
     * Stays null unless fromAirspace finds a matching file for a SUPAIP airspace.
     */
    private File document;
    private int lowerMsl;
    /**
     * 99999 means no upper limit; fromAirspace uses the same value when the airspace gives none,
     * and it equals MAX_FT in TempoAirspaceRequest.
     */
    private int upperMsl = 99999;
    private String label = "";
    private String type = "";
    private String lower = "";
    private String upper = "";
    private String clazz = "";
    /**
     * Filled only when exactly one frequency is resolved; otherwise it stays empty.
     */
    private String singleFrequency = "";
    private String frequencies = "";
    private String description = "";
    private String coordinates = "";

    public static final Companion Companion = new Companion(null);

    public final boolean getActive() {
        return this.active;
    }

    public final String getClazz() {
        return this.clazz;
    }

    public final String getCoordinates() {
        return this.coordinates;
    }

    public final String getDescription() {
        return this.description;
    }

    public final File getDocument() {
        return this.document;
    }

    public final String getFrequencies() {
        return this.frequencies;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getLower() {
        return this.lower;
    }

    public final int getLowerMsl() {
        return this.lowerMsl;
    }

    public final String getSingleFrequency() {
        return this.singleFrequency;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUpper() {
        return this.upper;
    }

    public final int getUpperMsl() {
        return this.upperMsl;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public final void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDocument(File document) {
        this.document = document;
    }

    public final void setFrequencies(String frequencies) {
        this.frequencies = frequencies;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setLower(String lower) {
        this.lower = lower;
    }

    public final void setLowerMsl(int lowerMsl) {
        this.lowerMsl = lowerMsl;
    }

    public final void setSingleFrequency(String singleFrequency) {
        this.singleFrequency = singleFrequency;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUpper(String upper) {
        this.upper = upper;
    }

    public final void setUpperMsl(int upperMsl) {
        this.upperMsl = upperMsl;
    }

    public final JsonObject toJsonObject() {
        JsonElement jsonTree = new Gson().toJsonTree(this);
        return (JsonObject) jsonTree;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TappedArea fromAirspace(Airspace airspace) {
            TappedArea tappedArea = new TappedArea();
            tappedArea.setLabel(airspace.getType() + " " + airspace.getLabel());
            tappedArea.setType(airspace.getType());
            tappedArea.setLower(airspace.lowerLimitToString());
            Integer lowerLimitMsl = airspace.getLowerLimitMsl();
            // Missing MSL limits fall back to the full range, 0 below and 99999 above, so an
            // unknown limit never narrows the stored range.
            tappedArea.setLowerMsl(lowerLimitMsl != null ? lowerLimitMsl.intValue() : 0);
            Integer upperLimitMsl = airspace.getUpperLimitMsl();
            tappedArea.setUpperMsl(upperLimitMsl != null ? upperLimitMsl.intValue() : 99999);
            tappedArea.setUpper(airspace.upperLimitToString());
            String clazz = airspace.getClazz();
            // A null class or description becomes empty, so these two fields never hold null when
            // built here.
            if (clazz == null) {
                clazz = "";
            } else {
                clazz = airspace.getClazz();
            }
            tappedArea.setClazz(clazz);
            String description = airspace.getDescription();
            if (description == null) {
                description = "";
            }
            tappedArea.setDescription(description);
            tappedArea.setActive(airspace.isActive());
            tappedArea.setCoordinates(airspace.getCoordinates());
            // Frequencies are resolved from the airspace and a located part of it. The same list
            // feeds both the newline-joined text and the single-frequency field.
            List frequencies = ByteUtils.resolveFrequencies(airspace, ByteUtils.locatePart(airspace, true, null));
            tappedArea.setFrequencies(ListUtils.joinToString(frequencies, "\n", null, null, new DaoDispatcher(3), 30));
            // With exactly one frequency it is also stored with three decimals in US format, so
            // 118.5 gives "118.500"; with zero or several frequencies the field stays empty.
            if (frequencies.size() == 1) {
                Object[] args = new Object[1];
                args[0] = ((Frequency) frequencies.get(0)).getFrequency();
                tappedArea.setSingleFrequency(String.format(Locale.US, "%.03f", Arrays.copyOf(args, 1)));
            }
            // Only SUPAIP airspaces look for a document, using the region, year and number parsed
            // from the code; any other type keeps a null document.
            if (Intrinsics.areEqual(airspace.getType(), "SUPAIP")) {
                SupAipCode code = SupAipCode.Companion.fromAirspace(airspace);
                tappedArea.setDocument(DocumentManager.findMatchingFile(code));
            }
            return tappedArea;
        }

        /**
         * Unlike fromAirspace, this sets no class, frequencies or document, and the text limits
         * come from the NOTAM's own formatLimit; the context is used only to build the
         * description.
         */
        public final TappedArea fromNotam(Notam notam, Context context) {
            TappedArea tappedArea = new TappedArea();
            tappedArea.setLabel(notam.getCode());
            tappedArea.setType("NOTAM");
            tappedArea.setLower(notam.formatLimit(notam.getLower()));
            tappedArea.setUpper(notam.formatLimit(notam.getUpper()));
            // NOTAM limits are multiplied by 100, so a lower value of 45 gives 4500 as lowerMsl.
            tappedArea.setLowerMsl(notam.getLower() * 100);
            tappedArea.setUpperMsl(notam.getUpper() * 100);
            tappedArea.setActive(notam.isActive());
            tappedArea.setDescription(NotamFormatter.formatNotam(notam, context));
            tappedArea.setCoordinates(notam.getCoordinates());
            return tappedArea;
        }

        /**
         * SIGMETs get no vertical limits here, so lowerMsl stays 0 and upperMsl stays 99999, and
         * they are always marked active.
         */
        public final TappedArea fromSigmet(Sigmet sigmet) {
            TappedArea tappedArea = new TappedArea();
            tappedArea.setLabel(sigmet.getLabel());
            tappedArea.setType("SIGMET");
            tappedArea.setActive(true);
            StringBuilder sb = new StringBuilder();
            sb.append(sigmet.getSource());
            sb.append("\n\n");
            // The description is the raw source, then a blank line, then the French translation
            // with each "##" replaced by a newline, so "A##B" becomes two lines.
            String translation = CsvSanitizer.replace(sigmet.getTranslationFr(), "##", "\n");
            sb.append(translation);
            tappedArea.setDescription(sb.toString());
            tappedArea.setCoordinates(sigmet.getCoordinates());
            return tappedArea;
        }
    }
}
