// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.MapAnimatorListener that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- MapAnimatorListener.java, first commit lines 11-11
import com.google.android.material.behavior.HideViewOnScrollBehavior;

    // ---- MapAnimatorListener.java, first commit lines 42-50
   /**
    * Always type 4: tracks running animators in both the map and the event.
    */
   public MapAnimatorListener(ListenerEvent event, MultiMap runningAnimators) {
      this.type = 4;
      this.payload = event;
      this.target = runningAnimators;
   }


    // ---- MapAnimatorListener.java, first commit lines 282-322
         case 1: {
            DrawerLayout drawerLayout = (DrawerLayout)target;
            drawerLayout.c((NavigationView)payload, false);
            // ARGB 0x99000000: black at about 60% opacity.
            drawerLayout.setScrimColor(-1728053248);
            return;
         }
         case 2: {
            View view = (View)payload;
            HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior)target;
            behavior.m = null;
            // 0 and 4 are View.VISIBLE and View.INVISIBLE.
            if (behavior.l == 1 && view.getVisibility() == 0) {
               view.setVisibility(4);
            }

            return;
         }
         case 3: {
            View view = (View)payload;
            HideViewOnScrollBehavior behavior = (HideViewOnScrollBehavior)target;
            behavior.m = null;
            if (behavior.l == 1 && view.getVisibility() == 0) {
               view.setVisibility(4);
            }

            return;
         }
         // Undoes the add made in onAnimationStart, so both collections hold only running
         // animators.
         case 4:
            ((MultiMap)target).remove(animator);
            ((ListenerEvent)payload).animators.remove(animator);
            return;
         default: {
            ViewState state = (ViewState)target;
            // Jumps to the final fraction so the view is left in the end state.
            state.animation.setFraction(1.0F);
            ViewAnimations.apply((View)payload, state);
            return;
         }

    // ---- MapAnimatorListener.java, first commit lines 343-345
         case 4:
            ((ListenerEvent)this.payload).animators.add(animator);
            return;
