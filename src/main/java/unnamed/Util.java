/*
 * Static helpers for building strings, lookup tables and argument checks. Several checks throw
 * NullPointerException through throw null on a zero or unknown value.
 */
package unnamed;



import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class Util {
	public static final int[] INDEX_VALUES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};

	/**
	 * Returns the first length entries, e.g. copyPrefix(3) gives {1, 2, 3}. A length above 32
	 * throws ArrayIndexOutOfBoundsException, and a negative length throws
	 * NegativeArraySizeException.
	 */
	public static int[] copyPrefix(int length) {
		int[] result = new int[length];
		System.arraycopy(INDEX_VALUES, 0, result, 0, length);
		return result;
	}

	public static boolean checkEquals(int value, int other) {
		// Zero is rejected with a NullPointerException before any comparison.
		if(value == 0) {
			throw null;
		}
		return value == other;
	}

	public static int scaledMax(int a, int step, int divisor, int offset, int minimum) {
		// Integer division truncates: a 7, step 3, divisor 2, offset 1, minimum 5 gives 21 / 2 =
		// 10, plus 1 = 11. A zero divisor throws ArithmeticException.
		return Math.max((a * step) / divisor + offset, minimum);
	}

	public static ClassCastException indexError(ArrayList list, int index) {
		// A null element makes getClass throw NullPointerException, and a bad index throws
		// IndexOutOfBoundsException; otherwise the exception is returned, not thrown.
		list.get(index).getClass();
		return new ClassCastException();
	}

	public static String buildFourPart(int a, int b, String prefix, String suffix) {
		// Output order is prefix, a, suffix, b, so (1, 2, "x", "y") gives "x1y2". A null prefix
		// throws NullPointerException in the StringBuilder constructor.
		return new StringBuilder(prefix).append(a).append(suffix).append(b).toString();
	}

	public static String concatIntString(int value, String prefix) {
		// The prefix comes first despite the parameter order: (5, "n=") gives "n=5".
		return new StringBuilder(prefix).append(value).toString();
	}

	public static String concatStringIntString(String prefix, int value, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix).toString();
	}

	public static String concatStringLong(String prefix, long value) {
		return new StringBuilder(prefix).append(value).toString();
	}

	public static String concatFragmentString(String prefix, BaseFragment fragment, String suffix) {
		return new StringBuilder(prefix).append(fragment).append(suffix).toString();
	}

	public static String concatTwo(String first, String second) {
		return new StringBuilder(first).append(second).toString();
	}

	public static String concatThree(String a, String b, String c) {
		// Unlike the StringBuilder helpers, + renders a null argument as "null".
		return a + b + c;
	}

	public static String appendIntString(StringBuilder sb, int value, String suffix) {
		// Appends into the caller's builder, so the builder keeps the added text after the call.
		sb.append(value);
		sb.append(suffix);
		return sb.toString();
	}

	public static String appendTwoStrings(StringBuilder sb, String value, String suffix) {
		sb.append(value);
		sb.append(suffix);
		return sb.toString();
	}

	public static StringBuilder newBuilderIntString(String prefix, int value, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix);
	}

	public static StringBuilder newBuilderTwoStrings(String a, String b, String c) {
		return new StringBuilder(a).append(b).append(c);
	}

	public static Map copyUnmodifiable(HashMap source) {
		// Copies first, so later changes to source are not seen, and writes to the result throw
		// UnsupportedOperationException.
		return Collections.unmodifiableMap(new HashMap(source));
	}

	public static String concat(String first, String second) {
		return first + second;
	}

	public static String alignmentName(int value) {
		switch(value) {
			case 1:{
				return "NONE";
			}
			case 2:{
				return "LEFT";
			}
			case 3:{
				return "TOP";
			}
			case 4:{
				return "RIGHT";
			}
			case 5:{
				return "BOTTOM";
			}
			case 6:{
				return "BASELINE";
			}
			case 7:{
				return "CENTER";
			}
			case 8:{
				return "CENTER_X";
			}
			case 9:{
				return "CENTER_Y";
			}
			default:{
				// Codes outside 1 to 9 throw NullPointerException.
				throw null;
			}
		}
	}

	public static int decrement(int value) {
		// Zero throws; decrement(1) is 0, which GeoBounds.hashCode relies on.
		if(value == 0) {
			throw null;
		}
		return value - 1;
	}
}
