/*
 * Holds one wind and temperature sample: heading, speed and temperature, plus a position.
 * toJsonObject builds a JSON property set with an icon name chosen by rounded speed and a
 * temperature label. toString gives a one-line summary through the navigation wind formatter.
 * Latitude and longitude are kept in memory only.
 */
package fr.alvatix.sdvfrnext.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Locale;

import unnamed.NavManager;
import unnamed.Util;

public final class Wintem {
    private int heading;
    /**
     * Marked transient, so Gson leaves latitude and longitude out of toJsonObject; a caller that
     * needs the position must take it from the getters.
     */
    private transient double latitude;
    private transient double longitude;
    private int speed;
    private int temperature;

    public final int getHeading() {
        return this.heading;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final int getTemperature() {
        return this.temperature;
    }

    public final void setHeading(int heading) {
        this.heading = heading;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public final JsonObject toJsonObject() {
        JsonElement jsonTree = new Gson().toJsonTree(this);
        jsonTree.getClass();
        JsonObject jsonObject = (JsonObject) jsonTree;
        int speed = this.speed;
        int remainder = speed % 5;
        // Round the speed to the nearest multiple of 5 to pick the icon
        int roundedSpeed = remainder >= 3 ? 5 - remainder + speed : speed - remainder;
        jsonObject.addProperty("icon", "WINTEM_ICON" + roundedSpeed);
        int temperature = this.temperature;
        // A negative temperature is shown as its magnitude with no sign, so -12 gives "12". Zero
        // and positive values go through Util.concatIntString with "+".
        jsonObject.addProperty("label", temperature < 0 ? "" + Math.abs(temperature) : Util.concatIntString(temperature, "+"));
        return jsonObject;
    }

    /**
     * Wraps heading and speed in a NavigationWind so the wind part uses NavManager's formatting,
     * and gives text such as "<wind> / 12°C". Locale.US keeps the number format fixed whatever the
     * device locale.
     */
    public String toString() {
        NavigationWind navigationWind = new NavigationWind();
        navigationWind.setDirection(this.heading);
        navigationWind.setSpeed(this.speed);
        Object[] args = new Object[2];
        Navigation navigation = NavManager.navigation;
        args[0] = NavManager.formatWindSummary(navigationWind);
        args[1] = Integer.valueOf(this.temperature);
        return String.format(Locale.US, "%s / %d°C", Arrays.copyOf(args, 2));
    }
}
