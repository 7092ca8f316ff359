package unnamed;

import fr.alvatix.sdvfrnext.ui.DataBlocksView;

/**
 * Runnable picked by kind. Kind 3 is the data blocks' refresh tick: while the view is scheduled it
 * rewrites the six cells and posts itself again one second later. The other kinds of the merged
 * class belong to library copies left out of the build.
 */
public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ErrorRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                DataBlocksView view = (DataBlocksView) target;
                // updateScheduling clears the flag when the view is detached or hidden.
                if (view.scheduled) {
                    view.updateBlocks();
                    view.handler.postDelayed(this, 1000L);
                }
                return;
            }
        }
    }
}
