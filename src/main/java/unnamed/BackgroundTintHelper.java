/*
 * Tracks the background tint for one view and applies it. The tint can come from the view itself,
 * from the support setters, or from a lookup for the background resource. Attribute loading,
 * resource changes and the setters each store their tint in a zr holder and then call
 * applySupportBackgroundTint. That method picks one holder and passes it to f9.e along with the
 * view's current drawable state. backgroundResId stays -1 while no resource is known.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;

import java.util.WeakHashMap;

public final class BackgroundTintHelper {

    public final View view;
    public final f9 drawableManager;
    /**
     * Scratch holder reused on every apply for the tint read back from the view, so no new object
     * is made per call.
     */
    public zr tmpTintInfo;
    /**
     * Filled only by setSupportBackgroundTintList and setSupportBackgroundTintMode, and read back
     * by the two getters.
     */
    public zr internalBackgroundTint;
    /**
     * Filled only by setInternalBackgroundTint from the tint list the drawable manager finds for
     * backgroundResId; null when there is none.
     */
    public zr backgroundTint;
    public int backgroundResId = -1;

    public BackgroundTintHelper(View view) {
        this.view = view;
        this.drawableManager = f9.a();
    }

    public final void applySupportBackgroundTint() {
        View view = this.view;
        Drawable background = view.getBackground();
        if (background != null) {
            // The view's own tint is checked only while a resource tint exists, and the holder is
            // cleared first so that a list or mode from an earlier call cannot leak in.
            if (this.backgroundTint != null) {
                if (this.tmpTintInfo == null) {
                    this.tmpTintInfo = new zr(0);
                }
                zr tintInfo = this.tmpTintInfo;
                tintInfo.c = null;
                tintInfo.b = false;
                tintInfo.d_2 = null;
                tintInfo.a = false;
                WeakHashMap weakHashMap = ViewTags.tags;
                ColorStateList backgroundTintList = qd2.c(view);
                if (backgroundTintList != null) {
                    tintInfo.b = true;
                    tintInfo.c = backgroundTintList;
                }
                PorterDuff.Mode backgroundTintMode = qd2.d(view);
                if (backgroundTintMode != null) {
                    tintInfo.a = true;
                    tintInfo.d_2 = backgroundTintMode;
                }
                // If the view reports neither a list nor a mode, the code falls through to the
                // stored holders instead of applying an empty tint.
                if (tintInfo.b || tintInfo.a) {
                    f9.e(background, tintInfo, view.getDrawableState());
                    return;
                }
            }
            // Order of priority is the view's tint, then the support list and mode, then the
            // resource tint; the first one present is applied and the others are ignored.
            zr internalTint = this.internalBackgroundTint;
            if (internalTint != null) {
                f9.e(background, internalTint, view.getDrawableState());
                return;
            }
            zr tint = this.backgroundTint;
            if (tint != null) {
                f9.e(background, tint, view.getDrawableState());
            }
        }
    }

    public final ColorStateList getSupportBackgroundTintList() {
        zr tintInfo = this.internalBackgroundTint;
        if (tintInfo != null) {
            return (ColorStateList) tintInfo.c;
        }
        return null;
    }

    public final PorterDuff.Mode getSupportBackgroundTintMode() {
        zr tintInfo = this.internalBackgroundTint;
        if (tintInfo != null) {
            return (PorterDuff.Mode) tintInfo.d_2;
        }
        return null;
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        View view = this.view;
        StyledAttrs obtainStyledAttributes = StyledAttrs.obtainStyledAttributes(defStyleAttr, 0, view.getContext(), attributeSet, R.styleable.ViewBackgroundHelper);
        TypedArray typedArray = (TypedArray) obtainStyledAttributes.typedArray;
        ViewTags.saveAttributeDataForStyleable(view, view.getContext(), R.styleable.ViewBackgroundHelper, attributeSet, (TypedArray) obtainStyledAttributes.typedArray, defStyleAttr);
        try {
            if (typedArray.hasValue(R.styleable.ViewBackgroundHelper_android_background)) {
                this.backgroundResId = typedArray.getResourceId(R.styleable.ViewBackgroundHelper_android_background, -1);
                f9 appCompatDrawableManager = this.drawableManager;
                Context context = view.getContext();
                int resourceId = this.backgroundResId;
                ColorStateList tintList;
                // The lookup runs while holding the manager's monitor, the same lock that
                // setBackgroundResource takes.
                synchronized (appCompatDrawableManager) {
                    tintList = appCompatDrawableManager.a.f(context, resourceId);
                }
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            if (typedArray.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                qd2.h(view, obtainStyledAttributes.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint));
            }
            if (typedArray.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                qd2.i(view, TintModeParser.parseTintMode(typedArray.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null));
            }
        } finally {
            // Recycling in finally releases the styled attributes even when a lookup or setter
            // throws.
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Clears both the resource id and the resource tint, while any tint set through the support
     * setters is kept.
     */
    public final void reset() {
        this.backgroundResId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }

    public final void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        f9 appCompatDrawableManager = this.drawableManager;
        ColorStateList tintList = null;
        // With no manager the tint stays null, which clears any earlier resource tint below.
        if (appCompatDrawableManager != null) {
            Context context = this.view.getContext();
            synchronized (appCompatDrawableManager) {
                tintList = appCompatDrawableManager.a.f(context, resId);
            }
        }
        setInternalBackgroundTint(tintList);
        applySupportBackgroundTint();
    }

    public final void setInternalBackgroundTint(ColorStateList tintList) {
        if (tintList != null) {
            if (this.backgroundTint == null) {
                this.backgroundTint = new zr(0);
            }
            zr tintInfo = this.backgroundTint;
            tintInfo.c = tintList;
            tintInfo.b = true;
        } else {
            // A null list drops the whole holder, so a later list starts from a fresh zr.
            this.backgroundTint = null;
        }
        applySupportBackgroundTint();
    }

    public final void setSupportBackgroundTintList(ColorStateList tintList) {
        if (this.internalBackgroundTint == null) {
            this.internalBackgroundTint = new zr(0);
        }
        zr tintInfo = this.internalBackgroundTint;
        // The flag is set even for a null list, and any mode stored earlier stays in place.
        tintInfo.c = tintList;
        tintInfo.b = true;
        applySupportBackgroundTint();
    }

    public final void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.internalBackgroundTint == null) {
            this.internalBackgroundTint = new zr(0);
        }
        zr tintInfo = this.internalBackgroundTint;
        tintInfo.d_2 = tintMode;
        tintInfo.a = true;
        applySupportBackgroundTint();
    }
}
