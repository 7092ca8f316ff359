// Stands in for the Mapbox Maps SDK: a floor of an indoor map (id and name).
package com.mapbox.maps;

public final class IndoorFloor {
    private final String id;
    private final String name;

    private IndoorFloor(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static final class Builder {
        private final String id;
        private final String name;

        public Builder(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public IndoorFloor build() {
            return new IndoorFloor(id, name);
        }
    }
}
