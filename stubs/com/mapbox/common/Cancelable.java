// Stands in for the Mapbox Maps SDK (common): a handle that cancels a subscription or pending call.
package com.mapbox.common;

public interface Cancelable {
    void cancel();
}
