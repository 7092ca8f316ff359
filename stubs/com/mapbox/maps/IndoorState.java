// Stands in for the Mapbox Maps SDK: the floors of an indoor map and the active one.
package com.mapbox.maps;

import java.util.List;

public final class IndoorState {
    private final List<IndoorFloor> floors;
    private final String activeFloorId;

    private IndoorState(List<IndoorFloor> floors, String activeFloorId) {
        this.floors = floors;
        this.activeFloorId = activeFloorId;
    }

    public List<IndoorFloor> getFloors() {
        return floors;
    }

    public String getActiveFloorId() {
        return activeFloorId;
    }

    public static final class Builder {
        private final List<IndoorFloor> floors;
        private final String activeFloorId;

        public Builder(List<IndoorFloor> floors, String activeFloorId) {
            this.floors = floors;
            this.activeFloorId = activeFloorId;
        }

        public IndoorState build() {
            return new IndoorState(floors, activeFloorId);
        }
    }
}
