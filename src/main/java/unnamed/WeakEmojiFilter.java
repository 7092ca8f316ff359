/*
 * Holds a text view and an emoji-aware filter only weakly, so a pending call does not keep either
 * alive. apply does nothing unless both still exist, the same filter object is still installed on
 * the view, and the view is attached to a window. It then runs EmojiReplacer over the whole text
 * and, when a new text object comes back, sets it and restores the selection.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class WeakEmojiFilter extends EmojiFilterBase {
	public final WeakReference viewRef;
	public final WeakReference filterRef;

	public WeakEmojiFilter(TextView textView, EmojiAwareInputFilter filter) {
		this.viewRef = new WeakReference(textView);
		this.filterRef = new WeakReference(filter);
	}

	@Override
	public final void apply() {
		TextView tv = (TextView) viewRef.get();
		InputFilter filter = (InputFilter) filterRef.get();
		if (filter != null) {
			if (tv != null) {
				InputFilter[] inputFilterArray = tv.getFilters();
				if (inputFilterArray != null) {
					int start = 0;
					for (int end = inputFilterArray.length; start < end; ++start) {
						// Filters are matched by identity, and the loop stops at the first match
						// whether or not text is replaced.
						if (inputFilterArray[start] == filter) {
							if (!tv.isAttachedToWindow()) {
								break;
							}

							CharSequence text = tv.getText();
							EmojiReplacer replacer = EmojiReplacer.getInstance();
							int length;
							if (text == null) {
								length = 0;
							} else {
								replacer.getClass();
								length = text.length();
							}

							CharSequence processed = replacer.process(text, 0, length);
							// A reference comparison: getting the same object back means nothing
							// was replaced, so setText is skipped.
							if (text != processed) {
								// Restore the selection on the processed text
								start = Selection.getSelectionStart(processed);
								end = Selection.getSelectionEnd(processed);
								tv.setText(processed);
								if (processed instanceof Spannable) {
									Spannable spannable = (Spannable) processed;
									// A negative position means no selection end was recorded, so
									// a range is restored when both exist and a single cursor
									// otherwise.
									if (start >= 0 && end >= 0) {
										Selection.setSelection(spannable, start, end);
									} else if (start >= 0) {
										Selection.setSelection(spannable, start);
									} else if (end >= 0) {
										Selection.setSelection(spannable, end);
									}
								}
							}
							break;
						}
					}
				}
			}
		}
	}

}
