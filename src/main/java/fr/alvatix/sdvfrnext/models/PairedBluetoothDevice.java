/*
 * Immutable pair of a device name and address, both set once in the constructor, with a toString
 * that shows both in quotes.
 */
package fr.alvatix.sdvfrnext.models;

public final class PairedBluetoothDevice {
    private final String name;
    private final String address;

    public PairedBluetoothDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "PairedBluetoothDevice(name='" + this.name + "', address='" + this.address + "')";
    }
}
