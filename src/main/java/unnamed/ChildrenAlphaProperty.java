/*
 * Float property for animators that stores a view group's children alpha in a view tag and applies
 * it to each current child. Reading gives back the stored value, or 1.0 when none has been set.
 */
package unnamed;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;

public final class ChildrenAlphaProperty extends Property {

  public ChildrenAlphaProperty(Class type, String name) {
    super(type, name);
  }

  @Override
  public final Object get(Object object) {
    Float alpha = (Float)((ViewGroup) object).getTag(R.id.mtrl_internal_children_alpha_tag);
    if (alpha != null) {
      return alpha;
    }
    return 1.0F;
  }

  @Override
  public final void set(Object object, Object value) {
    ViewGroup group = (ViewGroup) object;
    Float alpha = (Float) value;
    float floatValue = alpha;

    // The group's own alpha is left alone, so the tag is the only place get can read the last
    // value from. Children added after this call keep their own alpha.
    group.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
    int i = 0;

    for(int count = group.getChildCount(); i < count; ++i) {
      View child = group.getChildAt(i);
      child.setAlpha(floatValue);
    }

  }


  public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");
}
