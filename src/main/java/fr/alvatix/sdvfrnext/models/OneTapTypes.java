/*
 * Keeps ten on/off flags, one per kind of map item. fromDirect fills them from the
 * PREF_DIRECT_FILTERS string, fromRoute from the route filter booleans, and fromStyle from the
 * visibility of map style layers. Each from method overwrites all ten flags, so the last call
 * wins; before any call every flag is true. airportTypes turns the airport, heliport and ulbase
 * flags into short type codes. Those three flags have no getters, so airportTypes is the only way
 * they are read out.
 */
package fr.alvatix.sdvfrnext.models;

import android.content.SharedPreferences;

import com.mapbox.maps.Style;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyObjects;
import unnamed.MapLayer2;
import unnamed.PrefsHelper;
import unnamed.StringUtils;
import unnamed.Visibility;

public final class OneTapTypes {
    private boolean airport = true;
    private boolean heliport = true;
    private boolean ulbase = true;
    private boolean vor = true;
    private boolean ndb = true;
    private boolean vfr = true;
    private boolean ifr = true;
    private boolean user = true;
    private boolean geocoding = true;
    private boolean coordinate = true;

    /**
     * Output keeps the order AD, HP, UB. With airport and ulbase on and heliport off it returns
     * [AD, UB]; with all three off it returns an empty list.
     */
    public final List<String> airportTypes() {
        List<String> types = new ArrayList<>();
        if (this.airport) types.add("AD");
        if (this.heliport) types.add("HP");
        if (this.ulbase) types.add("UB");
        return types;
    }

    public final void fromDirect() {
        // The default lists all ten names, so an unset preference turns every flag on.
        String tmp = PrefsHelper.getStringOrDefault("PREF_DIRECT_FILTERS", "airport,heliport,ulbase,vor,ndb,vfr,ifr,user,geocoding,coordinate");

        // An empty string skips the split and yields an empty list, which turns every flag off.
        List<String> types = tmp.length() == 0 ? new ArrayList<>() : StringUtils.split(tmp, new String[]{","}, 6);

        // Each flag is on only when its exact name appears among the split tokens. Unknown tokens
        // are ignored and repeated ones change nothing. For example, vor,ndb turns vor and ndb on
        // and the other eight flags off.
        this.airport = types.contains("airport");
        this.heliport = types.contains("heliport");
        this.ulbase = types.contains("ulbase");
        this.vor = types.contains("vor");
        this.ndb = types.contains("ndb");
        this.vfr = types.contains("vfr");
        this.ifr = types.contains("ifr");
        this.user = types.contains("user");
        this.geocoding = types.contains("geocoding");
        this.coordinate = types.contains("coordinate");
    }

    public final void fromRoute() {
        SharedPreferences prefs = PrefsHelper.prefs;
        // Only the three airport-kind flags come from preferences, with defaults true, false and
        // false; the other seven are forced off.
        this.airport = prefs.getBoolean("PREF_ROUTE_FILTER_AIRPORT", true);
        this.heliport = prefs.getBoolean("PREF_ROUTE_FILTER_HELIPORT", false);
        this.ulbase = prefs.getBoolean("PREF_ROUTE_FILTER_ULBASE", false);
        this.vor = false;
        this.ndb = false;
        this.vfr = false;
        this.ifr = false;
        this.user = false;
        this.geocoding = false;
        this.coordinate = false;
    }

    /**
     * A flag is on only when its layer exists and its visibility equals Visibility.VISIBLE. A
     * missing layer turns that kind off. user, geocoding and coordinate are always off.
     */
    public final void fromStyle(Style style) {
        MapLayer2 layer = EmptyObjects.getLayer(style, "sdvfr_airport");
        Visibility visibility = layer != null ? layer.getVisibility() : null;
        this.airport = visibility != null && visibility.equals(Visibility.VISIBLE);
        layer = EmptyObjects.getLayer(style, "sdvfr_heliport");
        visibility = layer != null ? layer.getVisibility() : null;
        this.heliport = visibility != null && visibility.equals(Visibility.VISIBLE);
        layer = EmptyObjects.getLayer(style, "sdvfr_ulbase");
        visibility = layer != null ? layer.getVisibility() : null;
        this.ulbase = visibility != null && visibility.equals(Visibility.VISIBLE);
        layer = EmptyObjects.getLayer(style, "sdvfr_vor");
        visibility = layer != null ? layer.getVisibility() : null;
        this.vor = visibility != null && visibility.equals(Visibility.VISIBLE);
        layer = EmptyObjects.getLayer(style, "sdvfr_ndb");
        visibility = layer != null ? layer.getVisibility() : null;
        this.ndb = visibility != null && visibility.equals(Visibility.VISIBLE);
        layer = EmptyObjects.getLayer(style, "sdvfr_waypointvfr");
        visibility = layer != null ? layer.getVisibility() : null;
        this.vfr = visibility != null && visibility.equals(Visibility.VISIBLE);
        layer = EmptyObjects.getLayer(style, "sdvfr_waypointifr");
        visibility = layer != null ? layer.getVisibility() : null;
        this.ifr = visibility != null && visibility.equals(Visibility.VISIBLE);
        this.user = false;
        this.geocoding = false;
        this.coordinate = false;
    }

    public final boolean getCoordinate() {
        return this.coordinate;
    }

    public final boolean getGeocoding() {
        return this.geocoding;
    }

    public final boolean getIfr() {
        return this.ifr;
    }

    public final boolean getNdb() {
        return this.ndb;
    }

    public final boolean getUser() {
        return this.user;
    }

    public final boolean getVfr() {
        return this.vfr;
    }

    public final boolean getVor() {
        return this.vor;
    }

    public final void setCoordinate(boolean coordinate) {
        this.coordinate = coordinate;
    }

    public final void setGeocoding(boolean geocoding) {
        this.geocoding = geocoding;
    }

    public final void setIfr(boolean ifr) {
        this.ifr = ifr;
    }

    public final void setNdb(boolean ndb) {
        this.ndb = ndb;
    }

    public final void setUser(boolean user) {
        this.user = user;
    }

    public final void setVfr(boolean vfr) {
        this.vfr = vfr;
    }

    public final void setVor(boolean vor) {
        this.vor = vor;
    }
}
