/*
 * Starts the pending item animations for a ListItemAnimator. Mode 0 plays moves, mode 1 plays
 * changes, and any other mode plays add fade-ins. Each holder is added to the owner's matching
 * running list before its animation starts, and a listener is attached for the end of the
 * animation. After each batch, the list is cleared and removed from the owner's pending
 * collection, so it is not replayed.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class PendingAnimationsRunner implements Runnable {
   public final int mode;
   public final ListItemAnimator owner;
   public final ArrayList items;

   public PendingAnimationsRunner(ListItemAnimator owner, ArrayList items, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.items = items;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      final ArrayList arrayList = this.items;
      ListItemAnimator animatorOwner = this.owner;
      switch (mode) {
         case 0: {
            final int size = arrayList.size();
            for (int i = 0; i < size; i++) {
               final PendingMove moveInfo = (PendingMove) arrayList.get(i);
               final ItemHolder viewHolder = moveInfo.holder;
               final int fromX = moveInfo.fromX;
               final int fromY = moveInfo.fromY;
               final int toX = moveInfo.toX;
               final int toY = moveInfo.toY;
               final View view = viewHolder.itemView;
               final int deltaX = toX - fromX;
               final int deltaY = toY - fromY;
               // View.animate() returns the same animator for a view, so these translations and
               // the duration set below configure one animation. That animation brings the view
               // back from its offset to zero translation.
               if (deltaX != 0) {
                  view.animate().translationX(0.0f);
               }
               if (deltaY != 0) {
                  view.animate().translationY(0.0f);
               }
               ViewPropertyAnimator animator = view.animate();
               animatorOwner.moveAnimations.add(viewHolder);
               // The listener receives both deltas, so an axis whose delta is 0 can be told apart
               // when the animation ends.
               animator.setDuration(animatorOwner.moveDuration).setListener(new MoveAnimationListener(animatorOwner, viewHolder, deltaX, view, deltaY, animator)).start();
            }
            arrayList.clear();
            animatorOwner.movesMap.remove(arrayList);
            return;
         }
         case 1: {
            final int size = arrayList.size();
            for (int i = 0; i < size; i++) {
               final PendingChange changeInfo = (PendingChange) arrayList.get(i);
               final ItemHolder oldHolder = changeInfo.oldHolder;
               final View oldView = oldHolder == null ? null : oldHolder.itemView;
               final ItemHolder newHolder = changeInfo.newHolder;
               final View newView = newHolder == null ? null : newHolder.itemView;
               // A change entry may lack either holder. Only the views that are present are
               // animated.
               if (oldView != null) {
                  final ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(animatorOwner.changeDuration);
                  animatorOwner.changeAnimations.add(changeInfo.oldHolder);
                  // Example: with fromX 10 and toX 40, the old view slides 30 px right while
                  // fading to alpha 0.
                  oldAnimator.translationX((float) (changeInfo.toX - changeInfo.fromX));
                  oldAnimator.translationY((float) (changeInfo.toY - changeInfo.fromY));
                  oldAnimator.alpha(0.0f).setListener(new ChangeAnimationListener(animatorOwner, changeInfo, oldAnimator, oldView, 0)).start();
               }
               if (newView != null) {
                  final ViewPropertyAnimator newAnimator = newView.animate();
                  animatorOwner.changeAnimations.add(changeInfo.newHolder);
                  // The new view goes from its current offset and alpha to zero translation and
                  // full opacity, over the same changeDuration as the old view.
                  newAnimator.translationX(0.0f).translationY(0.0f).setDuration(animatorOwner.changeDuration).alpha(1.0f).setListener(new ChangeAnimationListener(animatorOwner, changeInfo, newAnimator, newView, 1)).start();
               }
            }
            arrayList.clear();
            animatorOwner.changesMap.remove(arrayList);
            return;
         }
         default: {
            final int size = arrayList.size();
            for (int i = 0; i < size; i++) {
               final ItemHolder viewHolder = (ItemHolder) arrayList.get(i);
               final View view = viewHolder.itemView;
               final ViewPropertyAnimator viewPropertyAnimator = view.animate();
               animatorOwner.addAnimations.add(viewHolder);
               // The animation only fades to alpha 1. Any starting transparency must already be
               // set before this runnable runs.
               viewPropertyAnimator.alpha(1.0f).setDuration(animatorOwner.addDuration).setListener(new AddAnimationListener(animatorOwner, viewHolder, view, viewPropertyAnimator)).start();
            }
            arrayList.clear();
            animatorOwner.addsMap.remove(arrayList);
            return;
         }
      }
   }
}
