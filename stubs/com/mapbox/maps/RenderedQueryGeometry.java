// Stands in for the Mapbox Maps SDK: the screen point or box a rendered-features query looks under.
package com.mapbox.maps;

public final class RenderedQueryGeometry {
    private final ScreenCoordinate screenCoordinate;
    private final ScreenBox screenBox;

    public RenderedQueryGeometry(ScreenCoordinate screenCoordinate) {
        this.screenCoordinate = screenCoordinate;
        this.screenBox = null;
    }

    public RenderedQueryGeometry(ScreenBox screenBox) {
        this.screenCoordinate = null;
        this.screenBox = screenBox;
    }

    public boolean isScreenCoordinate() {
        return screenCoordinate != null;
    }

    public ScreenCoordinate getScreenCoordinate() {
        return screenCoordinate;
    }

    public boolean isScreenBox() {
        return screenBox != null;
    }

    public ScreenBox getScreenBox() {
        return screenBox;
    }
}
