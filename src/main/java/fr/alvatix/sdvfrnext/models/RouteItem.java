/*
 * Pairs an airport with its METAR, TAF, NOTAM count and signed cross distance from a route.
 * position() turns that distance into a side-of-route label. Only the cross distance can change
 * after construction.
 */
package fr.alvatix.sdvfrnext.models;

import android.content.Context;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;

import java.util.Arrays;
import java.util.Locale;

import unnamed.UnitConverter;

public final class RouteItem {
        private final Airport airport;
        private final Metar metar;
        private final Taf taf;
        private final int nbNotam;
        /**
         * Signed distance in nautical miles as handed to the converter: position() treats negative
         * values as left of the route and positive values as right.
         */
        private double crossDistance;

        public RouteItem(Airport airport, Metar metar, Taf taf, int nbNotam, double crossDistance) {
            this.airport = airport;
            this.metar = metar;
            this.taf = taf;
            this.nbNotam = nbNotam;
            this.crossDistance = crossDistance;
        }

        public final Airport getAirport() {
            return this.airport;
        }

        public final double getCrossDistance() {
            return this.crossDistance;
        }

        public final Metar getMetar() {
            return this.metar;
        }

        public final int getNbNotam() {
            return this.nbNotam;
        }

        public final Taf getTaf() {
            return this.taf;
        }

        public final String position() {
            String side;
            double distance = this.crossDistance;
            // Anything under half a unit either way counts as on the route, so -0.3 returns the
            // onTheRoad string and no side.
            if (Math.abs(distance) < 0.5d) {
                Context context = App.instance;
                return context.getResources().getString(R.string.onTheRoad);
            }
            if (distance < 0.0d) {
                Context context = App.instance;
                side = context.getResources().getString(R.string.left);
            } else {
                Context context = App.instance;
                side = context.getResources().getString(R.string.right);
            }
            // Prints the absolute distance converted from NM to the user's unit with no decimals,
            // then the unit and the side; -12.4 gives 12, the unit and the left label.
            // Arrays.copyOf only copies the three-element argument array.
            return String.format(Locale.US, "%.0f %s / %s", Arrays.copyOf(new Object[]{Double.valueOf(UnitConverter.convertDistance(Math.abs(this.crossDistance), "NM", null)), UnitConverter.getDistanceUnit(), side}, 3));
        }

        public final void setCrossDistance(double crossDistance) {
            this.crossDistance = crossDistance;
        }
    }
