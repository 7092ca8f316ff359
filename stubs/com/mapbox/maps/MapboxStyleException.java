// Stands in for the Mapbox Maps SDK: thrown when a style change fails.
package com.mapbox.maps;

public class MapboxStyleException extends RuntimeException {
    public MapboxStyleException(String message) {
        super(message);
    }
}
