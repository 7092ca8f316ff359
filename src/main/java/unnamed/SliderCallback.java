package unnamed;

/**
 * Receives the value confirmed in a slider dialog (SeekBarDialog).
 */
public interface SliderCallback {
    void onValueChanged(int value);
}
