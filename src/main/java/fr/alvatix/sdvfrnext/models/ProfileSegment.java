/*
 * Holds one leg between two map points, with its distance and true route. The constructor sets
 * only the two points, and the setters can replace them later. distance and trueRoute stay 0.0
 * until their setters run.
 */
package fr.alvatix.sdvfrnext.models;

import com.mapbox.geojson.Point;

public final class ProfileSegment {
    private Point firstPoint;
    private Point secondPoint;
    private double distance;
    private double trueRoute;

    public final Point getFirstPoint() {
        return this.firstPoint;
    }

    public final void setFirstPoint(Point firstPoint) {
        this.firstPoint = firstPoint;
    }

    public final Point getSecondPoint() {
        return this.secondPoint;
    }

    public final void setSecondPoint(Point secondPoint) {
        this.secondPoint = secondPoint;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final double getTrueRoute() {
        return this.trueRoute;
    }

    public final void setTrueRoute(double trueRoute) {
        this.trueRoute = trueRoute;
    }

    public ProfileSegment(Point firstPoint, Point secondPoint) {
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
    }
}
