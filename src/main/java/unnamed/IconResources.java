/*
 * Holds either a bitmap or a byte source together with two resource ids. Built from
 * TextInputLayout attributes instead, it holds a sparse array, the layout, and the end-icon and
 * password-toggle drawable ids.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.material.R;

public final class IconResources {
   public final Object cache;
   public final int drawableResId;
   public final int passwordResId;
   public final Object source;

   public IconResources(Bitmap cache, ByteSource source, int loadedFrom, int finalId) {
      // Exactly one of the bitmap and the source must be given.
      if ((cache != null ? 1 : 0) == (source != null ? 1 : 0)) {
         throw new AssertionError();
      }
      this.cache = cache;
      this.source = source;
      // A zero loadedFrom is reported through failNull as a missing value.
      if (loadedFrom == 0) {
         Preconditions2.failNull("loadedFrom == null");
      }
      this.drawableResId = loadedFrom;
      this.passwordResId = finalId;
   }

   /**
    * finalId is passed in the loadedFrom position, so a zero finalId trips that check; the last id
    * becomes 0.
    */
   public IconResources(ByteSource source, int finalId) {
      this(null, requireSource(source), finalId, 0);
   }

   private static ByteSource requireSource(ByteSource source) {
      StringBuilder builder = LoadUtils.SHARED_BUILDER;
      if (source == null) {
         Preconditions2.failNull("source == null");
         throw null;
      }
      return source;
   }

   public IconResources(ResourceContext layout, TypedArrayWrapper attributes) {
      this.cache = new SparseArray<>();
      this.source = layout;
      int endIconAttr = R.styleable.TextInputLayout_endIconDrawable;
      TypedArray typedArray = (TypedArray)attributes.array;
      // getResourceId returns the default 0 when the attribute is absent.
      this.drawableResId = typedArray.getResourceId(endIconAttr, 0);
      this.passwordResId = typedArray.getResourceId(R.styleable.TextInputLayout_passwordToggleDrawable, 0);
   }
}
