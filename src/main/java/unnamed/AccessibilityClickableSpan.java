/*
 * Forwards a click on this span as an accessibility action. It packs its own span id into a Bundle
 * and asks the referenced helper's access node to perform an action on the virtual view id
 * recorded at construction.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int mAccessibilityClickableSpanId;
    public final int mOriginalClickableSpanAccessibilityFocusedvirtualViewId;
    public final AccessibilityHelper mReferenceAccessibilityHelper;

    public AccessibilityClickableSpan(int i, AccessibilityHelper accessibilityHelper, int i2) {
        this.mAccessibilityClickableSpanId = i;
        this.mReferenceAccessibilityHelper = accessibilityHelper;
        this.mOriginalClickableSpanAccessibilityFocusedvirtualViewId = i2;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The id goes under a fixed key so the span id travels together with the action request.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.mAccessibilityClickableSpanId);
        this.mReferenceAccessibilityHelper.mAccessNode.performAction(this.mOriginalClickableSpanAccessibilityFocusedvirtualViewId, bundle);
    }
}
