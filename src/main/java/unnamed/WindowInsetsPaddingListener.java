/*
 * Insets listener that grows a target view's height and padding by the insets it receives. A
 * non-negative position sets the height to the top inset plus that amount, for example 56 + 24 =
 * 80; a negative position leaves the height alone. Left, top and right padding become the stored
 * base plus the matching inset, bottom padding is kept, and the resolver is returned unchanged.
 */
package unnamed;

import android.view.View;

public final class WindowInsetsPaddingListener implements OnApplyInsetsListener {
    public final int position;
    public final View val$target;
    public final int item;
    public final int paddingTop;
    public final int paddingBottom;

    public WindowInsetsPaddingListener(View view, int i, int i2, int i3, int i4) {
        this.position = i;
        this.val$target = view;
        this.item = i2;
        this.paddingTop = i3;
        this.paddingBottom = i4;
    }

    @Override // unnamed.OnApplyInsetsListener
    public final Resolver onApplyWindowInsets(View view, Resolver resolver) {
        Dimension f2 = resolver.impl.getInsets(519);
        View view2 = this.val$target;
        int i = this.position;
        if (i >= 0) {
            view2.getLayoutParams().height = f2.top + i;
            view2.setLayoutParams(view2.getLayoutParams());
        }
        view2.setPadding(this.item + f2.left, this.paddingTop + f2.top, this.paddingBottom + f2.right, view2.getPaddingBottom());
        return resolver;
    }
}
