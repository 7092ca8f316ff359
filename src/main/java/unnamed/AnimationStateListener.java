/*
 * Reacts to animation callbacks in one of two roles, chosen by the constructor. For a menu holder
 * it makes the view visible on start and, unless a cancel came first, applies a stored visibility
 * on end. For an animation group it passes only the first start to the group's listener. It passes
 * the end on only after every animator has ended, then resets itself and marks the group not
 * running. The fields counter and started are shared by both roles but mean different things in
 * each.
 */
package unnamed;

import android.view.View;

public final class AnimationStateListener extends AnimationAdapter
{
    public final int kind;

    public final Object owner;

    /**
     * Menu role: the visibility to apply at the end. Group role: how many animators have ended so
     * far.
     */
    public int counter;
    /**
     * Menu role: set once a cancel arrives. Group role: set once the start has been passed to the
     * listener.
     */
    public boolean started;

    public AnimationStateListener(AnimationGroup owner)
    {
        this.kind = 1;

        this.owner = owner;
        this.started = false;
        this.counter = 0;
    }

    /**
     * The requested visibility is kept in counter until onAnimationEnd applies it.
     */
    public AnimationStateListener(MenuHolder owner, int visibility)
    {
        this.kind = 0;

        this.owner = owner;
        this.counter = visibility;
        this.started = false;
    }

    @Override
    public final void onAnimationStart()
    {
        switch(kind)
        {
            case 0:
            {
                View view = ((MenuHolder) owner).view;
                view.setVisibility(View.VISIBLE);
            }
            break;

            default:
            {
                // Later starts from the other animators in the same run are swallowed, so the
                // listener sees one start per run.
                if(! started)
                {
                    started = true;
                    AnimationListener lis = ((AnimationGroup) owner).listener;
                    if(null != lis) lis.onAnimationStart();
                }
            }
            break;
        }
    }

    @Override
    public final void onAnimationEnd()
    {
        switch(kind)
        {
            case 0:
            {
                // After a cancel the view stays visible and the stored visibility is not applied.
                if(! started) ((MenuHolder) owner).view.setVisibility(counter);
            }
            break;

            default:
            {
                // Example: with three animators the third end makes counter 3, which equals the
                // size, so the listener gets one end and the state resets for the next run.
                if(++counter == ((AnimationGroup) owner).animators.size())
                {
                    AnimationListener lis = ((AnimationGroup) owner).listener;
                    if(null != lis) lis.onAnimationEnd();
                    counter = 0;
                    started = false;
                    ((AnimationGroup) owner).running = false;
                }
            }
            break;
        }
    }

    @Override
    public void onAnimationCancel()
    {
        switch(kind)
        {
            // Only the menu role records a cancel; the group role falls through to the default and
            // ignores it.
            case 0: started = true;

            default: break;
        }
    }
}
