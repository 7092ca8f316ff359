// Stands in for the Mapbox Maps SDK: whether a style property is unset, a constant or an expression.
package com.mapbox.maps;

public enum StylePropertyValueKind {
    UNDEFINED,
    CONSTANT,
    EXPRESSION
}
