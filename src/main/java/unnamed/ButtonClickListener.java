/*
 * Turns a button click into one of three actions chosen by the int mode: modes 0 and 1 move a
 * calendar to a new month, and any other mode hands a prebuilt menu item to a window callback.
 * Both constructors fill the shared source and extra fields, which onClick casts back to the types
 * that mode expects.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * The mode is not checked here, so for modes 0 and 1 the source must be the fragment and the
     * extra the adapter, or the casts in onClick throw ClassCastException.
     */
    public ButtonClickListener(CalendarFragment calendarFragment, com.google.android.material.datepicker.e adapter, int mode) {
        this.mode = mode;
        this.source = calendarFragment;
        this.extra = adapter;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object extra = this.extra;
        Object source = this.source;
        switch (mode) {
            case 0:
                // Mode 0 adds one to the position from the layout manager, and mode 1 subtracts
                // one. The adapter's l maps that position to the month passed to setCurrentMonth.
                // The layout manager must be a LinearLayoutManager, or the cast throws.
                int firstVisible = ((LinearLayoutManager) ((CalendarFragment) source).recyclerView.getLayoutManager()).X0();
                com.google.android.material.datepicker.e adapter = (com.google.android.material.datepicker.e) extra;
                CalendarFragment calendarFragment = (CalendarFragment) source;
                adapter.i = 2;
                calendarFragment.setCurrentMonth(adapter.l(firstVisible + 1));
                return;
            case 1:
                int lastVisible = ((LinearLayoutManager) ((CalendarFragment) source).recyclerView.getLayoutManager()).Y0();
                com.google.android.material.datepicker.e adapter2 = (com.google.android.material.datepicker.e) extra;
                CalendarFragment calendarFragment2 = (CalendarFragment) source;
                adapter2.i = 1;
                calendarFragment2.setCurrentMonth(adapter2.l(lastVisible - 1));
                return;
            default:
                // The menu item is sent only while a callback is set and the holder is active;
                // otherwise the click does nothing.
                Window.Callback callback = ((MenuHolder) source).callback;
                if (callback != null && ((MenuHolder) source).active) {
                    callback.onMenuItemSelected(0, (MenuItemData) extra);
                    return;
                }
                return;
        }
    }

    /**
     * The menu item is built once, from the holder's view context and title, so every click sends
     * the same instance.
     */
    public ButtonClickListener(MenuHolder menuHolder) {
        this.mode = 2;
        this.source = menuHolder;
        Context context = menuHolder.view.getContext();
        CharSequence charSequence = menuHolder.title;
        MenuItemData menuItemData = new MenuItemData();
        menuItemData.alphaModifiers = 4096;
        menuItemData.numericModifiers = 4096;
        menuItemData.iconTintList = null;
        menuItemData.iconTintMode = null;
        menuItemData.hasIconTint = false;
        menuItemData.hasIconTintMode = false;
        menuItemData.alpha = 16;
        menuItemData.context = context;
        menuItemData.title = charSequence;
        this.extra = menuItemData;
    }

    public final Object extra;
    public final int mode;
    public final Object source;
}
