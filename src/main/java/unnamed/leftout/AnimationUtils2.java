// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.AnimationUtils2 that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- AnimationUtils2.java, first commit lines 37-86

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
