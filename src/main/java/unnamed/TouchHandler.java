/*
 * Touch listener with two behaviors chosen by kind: 0 drives a dropdown's delayed task from a
 * DropdownOwner, and any other kind forwards touches on a checked view to a GestureDetector.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

public final class TouchHandler implements View.OnTouchListener{
    public final int kind;
    public final Object target;

    public TouchHandler(int kind, Object target){
        this.kind=kind;
        this.target=target;
    }

    @Override
    public final boolean onTouch(View task, MotionEvent handler) {
        boolean check=false;
        Object popup=this.target;
        switch (kind){
            case 0:
                DropdownOwner dropdownOwner = (DropdownOwner)popup;
                DropdownTask dropdownTask = dropdownOwner.task;
                Handler dropdownHandler = dropdownOwner.handler;
                PopupWindow popupwindow = dropdownOwner.popup;
                int action=handler.getAction();
                int x=(int)handler.getX();
                int y=(int)handler.getY();
                // A press counts only if the popup is showing and the point lies in [0, width) by
                // [0, height); width 200 accepts x from 0 to 199. The task then runs 250 ms later
                // unless an up event removes it first.
                if(action == MotionEvent.ACTION_DOWN && popupwindow != null && popupwindow.isShowing() && x >= 0 && x < popupwindow.getWidth() && y >= 0 && y < popupwindow.getHeight()){
                    dropdownHandler.postDelayed(dropdownTask, 250L);
                } else if(action==MotionEvent.ACTION_UP) {
                    dropdownHandler.removeCallbacks(dropdownTask);
                }
                break;
            default:
                GestureDetector gest=(GestureDetector) popup;
                Checkable ck=(Checkable) task;
                if(ck.isChecked()) {
                    check = gest.onTouchEvent(handler);
                }
                break;
        }
        // Dropdown touches always return false, so the view still gets the event; otherwise the
        // detector's result is returned, and false for an unchecked view.
        return check;
    }
}
