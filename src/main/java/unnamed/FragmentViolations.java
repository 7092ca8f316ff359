/*
 * Builds strict-mode reports for fragment misuse and logs them when fragment logging is enabled.
 * It also resolves which policy result applies by walking a fragment's parent chain.
 */
package unnamed;

import android.util.Log;

public abstract class FragmentViolations {
	public static final FragmentStateResult DEFAULT_RESULT = FragmentStateResult.DEFAULT;

	/**
	 * Climbs from the fragment through parentFragment links until it reaches null, asking each
	 * added fragment for its parent manager. Null input and every completed walk return
	 * DEFAULT_RESULT.
	 */
	public static FragmentStateResult resolveTarget(BaseFragment fragment) {
		if(fragment == null) {
			return DEFAULT_RESULT;
		}

		do {
			if(fragment.isAdded()) {
				fragment.getParentFragmentManager();
			}
			fragment = fragment.parentFragment;
		}
		while(fragment != null);
		return DEFAULT_RESULT;
	}

	public static void logStrictModeViolation(FragmentViolation fragmentViolation) {
		if(FragmentManager.isLoggingEnabled(3)) {
			// The violation is passed as the Throwable argument, so its stack trace is logged
			// along with the message.
			Log.d("FragmentManager", "StrictMode violation in ".concat(fragmentViolation.fragment.getClass().getName()), fragmentViolation);
		}
	}

	public static final void reportFragmentReuse(BaseFragment fragment, String str) {
		// A null fragment or a null ID throws NullPointerException here.
		fragment.getClass();
		str.getClass();
		// For a fragment that prints as F and the ID "abc", the message reads "Attempting to reuse
		// fragment F with previous ID abc".
		logStrictModeViolation(new FragmentViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + str));
		resolveTarget(fragment).getClass();
	}
}
