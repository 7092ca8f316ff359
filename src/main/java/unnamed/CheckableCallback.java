/*
 * Callback pair for reading and setting a boolean checked flag per l51.
 */
package unnamed;

public interface CheckableCallback
{
    boolean isChecked(l51 presenter);

    void setChecked(l51 presenter, boolean dir);
}
