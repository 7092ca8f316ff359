// Stands in for the Mapbox Maps SDK: which map gestures are on. Changed through toBuilder() and
// set back on the plugin.
package com.mapbox.maps.plugin.gestures;

public final class GesturesSettings {
    private final boolean rotationEnabled;
    private final boolean pitchEnabled;
    private final boolean scrollEnabled;
    private final boolean doubleTapToZoomInEnabled;

    GesturesSettings(boolean rotationEnabled, boolean pitchEnabled, boolean scrollEnabled, boolean doubleTapToZoomInEnabled) {
        this.rotationEnabled = rotationEnabled;
        this.pitchEnabled = pitchEnabled;
        this.scrollEnabled = scrollEnabled;
        this.doubleTapToZoomInEnabled = doubleTapToZoomInEnabled;
    }

    public boolean getRotationEnabled() {
        return rotationEnabled;
    }

    public boolean getPitchEnabled() {
        return pitchEnabled;
    }

    public boolean getScrollEnabled() {
        return scrollEnabled;
    }

    public boolean getDoubleTapToZoomInEnabled() {
        return doubleTapToZoomInEnabled;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.setRotationEnabled(rotationEnabled);
        builder.setPitchEnabled(pitchEnabled);
        builder.setScrollEnabled(scrollEnabled);
        builder.setDoubleTapToZoomInEnabled(doubleTapToZoomInEnabled);
        return builder;
    }

    public static final class Builder {
        private boolean rotationEnabled = true;
        private boolean pitchEnabled = true;
        private boolean scrollEnabled = true;
        private boolean doubleTapToZoomInEnabled = true;

        public boolean getRotationEnabled() {
            return rotationEnabled;
        }

        public void setRotationEnabled(boolean rotationEnabled) {
            this.rotationEnabled = rotationEnabled;
        }

        public boolean getPitchEnabled() {
            return pitchEnabled;
        }

        public void setPitchEnabled(boolean pitchEnabled) {
            this.pitchEnabled = pitchEnabled;
        }

        public boolean getScrollEnabled() {
            return scrollEnabled;
        }

        public void setScrollEnabled(boolean scrollEnabled) {
            this.scrollEnabled = scrollEnabled;
        }

        public boolean getDoubleTapToZoomInEnabled() {
            return doubleTapToZoomInEnabled;
        }

        public void setDoubleTapToZoomInEnabled(boolean doubleTapToZoomInEnabled) {
            this.doubleTapToZoomInEnabled = doubleTapToZoomInEnabled;
        }

        public GesturesSettings build() {
            return new GesturesSettings(rotationEnabled, pitchEnabled, scrollEnabled, doubleTapToZoomInEnabled);
        }
    }
}
