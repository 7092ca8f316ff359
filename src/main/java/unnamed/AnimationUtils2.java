package unnamed;

import android.view.View;
import android.view.animation.Animation;

public abstract class AnimationUtils2 {

    public abstract boolean isExpanded();

    public abstract void setExpanded(boolean expanded);

    public abstract void setAnimated(boolean animated);

    public static void collapse(View view) {
        view.getClass();
        int measuredHeight = view.getMeasuredHeight();
        Animation animation = new HeightAnimation(view, measuredHeight, 0);
        // Duration in ms equals the height in dp. For example, 300 px at density 2 runs for 150
        // ms.
        animation.setDuration((long) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    public static void expand(View view) {
        view.getClass();
        // Measures first so the target is the natural height. Height is then set to 0 and the view
        // made visible, so it grows from nothing.
        view.measure(-1, -2);
        int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(0);
        HeightAnimation animation = new HeightAnimation(view, measuredHeight, 1);
        animation.setDuration((long) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
        view.startAnimation(animation);
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < size, naming the violated bound. A
     * negative size goes to ErrorUtils.b instead.
     */
    public static void requireIndexInBounds(int index, int size) {
        String message;
        if (index < 0 || index >= size) {
            if (index >= 0) {
                if (size < 0) {
                    ErrorUtils.b(String.valueOf(size).length() + 15, size, "negative size: ");
                    return;
                } else {
                    message = DragHelperCallback.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
                }
            } else {
                message = DragHelperCallback.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Valid when 0 <= start <= end <= size, so an empty range (start == end) is allowed. The
     * message checks start, then end, then order. For example, start 2, end 1, size 5 gives "end
     * index (1) must not be less than start index (2)".
     */
    public static void requireRangeInBounds(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start < 0 || start > size ? describeOutOfRange("start index", start, size) : (end < 0 || end > size) ? describeOutOfRange("end index", end, size) : DragHelperCallback.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start)));
        }
    }

    /**
     * Message for an index outside 0..size. A negative size goes to ErrorUtils.b, and null is
     * returned.
     */
    public static String describeOutOfRange(String description, int index, int size) {
        String message;
        if (index < 0) {
            message = DragHelperCallback.lenientFormat("%s (%s) must not be negative", description, Integer.valueOf(index));
        } else {
            if (size >= 0) {
                return DragHelperCallback.lenientFormat("%s (%s) must not be greater than size (%s)", description, Integer.valueOf(index), Integer.valueOf(size));
            }
            ErrorUtils.b(String.valueOf(size).length() + 15, size, "negative size: ");
            message = null;
        }
        return message;
    }
}
