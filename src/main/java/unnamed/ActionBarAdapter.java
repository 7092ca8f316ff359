/*
 * Declares the contract for a contextual action-bar mode. Subclasses supply the custom view, menu
 * inflater and menu wrapper, and hold the title and subtitle, which can be set as text or by
 * resource id. They also react to invalidate and finish, while the public tag and titleOptional
 * fields sit beside these abstract accessors as plain state.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

public abstract class ActionBarAdapter {
    public Object tag;
    public boolean titleOptional;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();

    public abstract MenuPresenter getMenuWrapper();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setSubtitleRes(int i);

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setTitleOptional(boolean z);

    public abstract void setTitleRes(int i);
}
