/*
 * Chooses and loads a fragment's enter or exit animation once, then caches it, including a null
 * result. It takes the explicit enter, exit, pop-enter or pop-exit resource from the fragment's
 * animation info. If that is 0, it maps the transition code to a built-in animator or a theme
 * attribute. The resource is then loaded as a view Animation or as an Animator depending on its
 * type. No animation is produced when the container has a LayoutTransition.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.R;

public final class FragmentAnimator extends EffectInfo {
   public boolean isPop;
   public boolean hasLoaded;
   public CallbackForwarder cachedAnimation;

   public FragmentAnimator(FragmentOperation seekCallback, CancelSignal seekCancelable) {
      super(seekCallback, seekCancelable);
   }

   public final CallbackForwarder createAnimation(Context context) {
      // After the first call, the cached value is returned even when it is null, so each later
      // call skips the resolution.
      if (this.hasLoaded) {
         return this.cachedAnimation;
      }

      FragmentOperation values = (FragmentOperation)this.operation;
      BaseFragment fragment = values.fragment;
      boolean enter;
      // Only a final state of 2 counts as entering. Every other state uses the exit animations.
      if (values.finalState == 2) {
         enter = true;
      } else {
         enter = false;
      }

      boolean isPop = this.isPop;
      FragmentAnimInfo animInfo = fragment.animInfo;
      int transit;
      if (animInfo == null) {
         transit = 0;
      } else {
         transit = animInfo.nextTransition;
      }

      int animId;
      if (isPop) {
         if (enter) {
            if (animInfo == null) {
               animId = 0;
            } else {
               animId = animInfo.popEnterAnim;
            }
         } else if (animInfo == null) {
            animId = 0;
         } else {
            animId = animInfo.popExitAnim;
         }
      } else if (enter) {
         if (animInfo == null) {
            animId = 0;
         } else {
            animId = animInfo.enterAnim;
         }
      } else if (animInfo == null) {
         animId = 0;
      } else {
         animId = animInfo.exitAnim;
      }

      // The ids have already been copied into animId, so clearing them on the fragment does not
      // affect this call.
      fragment.setAnimations(0, 0, 0, 0);
      View fragmentView = fragment.container;
      CallbackForwarder result = null;
      if (fragmentView != null && fragmentView.getTag(R.id.visible_removing_fragment_view_tag) != null) {
         fragment.container.setTag(R.id.visible_removing_fragment_view_tag, null);
      }

      ViewGroup container = fragment.container;
      if (container == null || container.getLayoutTransition() == null) {
         // Example: with no explicit id and transit 4097, an entering fragment gets
         // fragment_open_enter. An unrecognised transit sets −1.
         if (animId == 0 && transit != 0) {
            switch (transit) {
               case 4097:
                  if (enter) {
                     animId = R.animator.fragment_open_enter;
                  } else {
                     animId = R.animator.fragment_open_exit;
                  }
                  break;
               case 4099:
                  if (enter) {
                     animId = R.animator.fragment_fade_enter;
                  } else {
                     animId = R.animator.fragment_fade_exit;
                  }
                  break;
               case 4100:
                  if (enter) {
                     animId = Checks.resolveAttribute(context, android.R.attr.activityOpenEnterAnimation);
                  } else {
                     animId = Checks.resolveAttribute(context, android.R.attr.activityOpenExitAnimation);
                  }
                  break;
               case 8194:
                  if (enter) {
                     animId = R.animator.fragment_close_enter;
                  } else {
                     animId = R.animator.fragment_close_exit;
                  }
                  break;
               case 8197:
                  if (enter) {
                     animId = Checks.resolveAttribute(context, android.R.attr.activityCloseEnterAnimation);
                  } else {
                     animId = Checks.resolveAttribute(context, android.R.attr.activityCloseExitAnimation);
                  }
                  break;
               default:
                  animId = -1;
            }
         }

         if (animId != 0) {
            // The resource type name decides whether to try the Animation loader first.
            boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(animId));

            loaded: {
               if (isAnim) {
                  try {
                     Animation animation = AnimationUtils.loadAnimation(context, animId);
                     if (animation != null) {
                        result = new CallbackForwarder(animation);
                     }
                     break loaded;
                  } catch (Resources.NotFoundException notFound) {
                     // A missing resource is rethrown at once instead of triggering the Animator
                     // fallback.
                     throw notFound;
                  } catch (RuntimeException ignored) {
                     // Falls back to loading the resource as an animator.
                  }
               }

               try {
                  Animator anim = AnimatorInflater.loadAnimator(context, animId);
                  if (anim != null) {
                     result = new CallbackForwarder(anim);
                  }
               } catch (RuntimeException failure) {
                  // If an "anim" resource also fails as an Animator, the error propagates. Other
                  // types get one last try as an Animation.
                  if (isAnim) {
                     throw failure;
                  }
                  Animation animation = AnimationUtils.loadAnimation(context, animId);
                  if (animation != null) {
                     result = new CallbackForwarder(animation);
                  }
               }
            }
         }
      }

      this.cachedAnimation = result;
      this.hasLoaded = true;
      return result;
   }
}
