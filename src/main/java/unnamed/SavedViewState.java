/*
 * Plain mutable record with no behaviour of its own. It groups flags, menu and presenter
 * references, two views, rectangle bounds and a saved Bundle for one view's state.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class SavedViewState
{
    public boolean hidden;
    public boolean restored;
    public boolean selected;
    public CallbackHolder callback;
    public MenuPresenter menu;
    public SavedHolder holder;
    public View anchorView;
    public View contentView;
    public boolean expanded;
    public PresenterState presenter;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean loaded;
    public Bundle savedState;
}
