/*
 * Dialog contract to confirm, dismiss, and query the active and sheet state.
 */
package unnamed;

public interface DialogController2 {

    void onConfirm();

    boolean isActive();

    void dismiss();

    SheetState getSheetState();
}
