/*
 * A Runnable that packs one of four deferred jobs into the same four fields and picks the job in
 * run by kind: retyping a TextView, calling N on a bottom sheet behavior, delivering a stored
 * result, or reporting an IntentSender failure. The first two constructors set kind to 0 and 1;
 * the third takes kind from its last argument.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.Serializable;

public final class DeferredAction implements Runnable {

	public final int kind;
	public final Object target;
	public final Object extra;
	public final int argument;

	public DeferredAction(TextView view, Typeface typeface, int value) {
		this.kind = 0;
		this.target = view;
		this.extra = typeface;
		this.argument = value;
	}

	public DeferredAction(BottomSheetBehavior scrim, View sheet, int state) {
		this.kind = 1;
		this.extra = scrim;
		this.target = sheet;
		this.argument = state;
	}

	/**
	 * Here the caller's resultCode becomes kind, so it selects case 2 or the default branch in
	 * run.
	 */
	public DeferredAction(ResultRegistry registry, int requestCode, Object value, int resultCode) {
		this.kind = resultCode;
		this.extra = registry;
		this.argument = requestCode;
		this.target = value;
	}

	@Override
	public final void run() {
		int resultCode = kind;
		Object target = this.target;
		int argument = this.argument;
		Object extra = this.extra;
		switch (resultCode) {
			case 0: {
				TextView view = (TextView) target;
				Typeface typeface = (Typeface) extra;
				LruCache2 cache = FontCache.cache;

				// Variation settings are cleared while the typeface changes and restored afterwards
				String toc = view.getFontVariationSettings();
				if (!TextUtils.isEmpty(toc)) {
					FontCache.applyVariationSettings(view, (String) null);
				}

				view.setTypeface(typeface, argument);
				if (!TextUtils.isEmpty(toc)) {
					FontCache.applyVariationSettings(view, toc);
				}

				return;
			}
			case 1: {
				// The sheet view and the stored state are passed to the behavior's N method
				// together with false.
				BottomSheetBehavior scrim = (BottomSheetBehavior) extra;
				View sheetView = (View) target;
				int state = BottomSheetBehavior.p0;
				scrim.N(sheetView, argument, false);
				return;
			}
			case 2: {
				ResultRegistry registry = (ResultRegistry) extra;
				Serializable resultData = (Serializable) ((AccessibilityInfo) target).value;
				// An unknown request code does nothing. If an entry exists, the result reaches its
				// launcher only when removing the key from launched succeeds, so a second delivery
				// is skipped. With no entry, the pending callback is dropped and the result is
				// kept in pendingResults.
				String key = (String) registry.requestKeys.get(argument);
				if (key != null) {
					ResultEntry entry = (ResultEntry) registry.entries.get(key);
					if (entry != null) {
						ResultLauncher launcher = entry.launcher;
						if (registry.launched.remove(key)) {
							launcher.deliver(resultData);
							return;
						}
					} else {
						registry.pendingCallbacks.remove(key);
						registry.pendingResults.put(key, resultData);
					}
				}

				return;
			}
			default: {
				// Wraps the SendIntentException in an Intent under the result contract's action
				// and extra, then dispatches it for the stored request code with result code 0.
				Intent errorIntent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) target);
				((ResultRegistry) extra).dispatchResult(argument, 0, errorIntent);
			}
		}
	}
}
