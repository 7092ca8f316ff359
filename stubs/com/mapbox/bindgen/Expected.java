// Stands in for the Mapbox Maps SDK (bindgen): the result of a call, either a value or an error.
package com.mapbox.bindgen;

public final class Expected<E, V> {
    public interface Action<T> {
        void run(T value);
    }

    private final E error;
    private final V value;

    Expected(E error, V value) {
        this.error = error;
        this.value = value;
    }

    public boolean isValue() {
        return error == null;
    }

    public boolean isError() {
        return error != null;
    }

    public V getValue() {
        return value;
    }

    public E getError() {
        return error;
    }

    public V getValueOrElse(V fallback) {
        return isValue() ? value : fallback;
    }

    public Expected<E, V> onValue(Action<V> action) {
        if (isValue()) {
            action.run(value);
        }
        return this;
    }

    public Expected<E, V> onError(Action<E> action) {
        if (isError()) {
            action.run(error);
        }
        return this;
    }

    @Override
    public String toString() {
        return isValue() ? "Expected[value=" + value + "]" : "Expected[error=" + error + "]";
    }
}
