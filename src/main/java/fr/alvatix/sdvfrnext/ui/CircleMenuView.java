package fr.alvatix.sdvfrnext.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleMenuButton;
import unnamed.CircleMenuEventListener;
import unnamed.ClickHandler2;
import unnamed.MapAnimatorListener;

/**
 * Round menu of the map: the actions on a tapped feature (selectedItem) as small buttons on a circle
 * around the centre button. setItems builds the buttons (icon, colour and payload each, the payload
 * kept as the button's tag), show opens the menu. A tapped button gets a ring drawn around it; when
 * the ring is complete, MapAnimatorListener (type 0) runs the action of that button's position.
 */
public final class CircleMenuView extends FrameLayout {
    public static final int DEFAULT_FLAGS = 0;

    public final FloatingActionButton menuButton;
    public final RingEffectView ringEffectView;
    /** The item buttons in their order on the circle; an action is picked by its index here. */
    public final ArrayList<View> buttons = new ArrayList<>();
    /** The buttons of the feature's own actions. */
    public final ArrayList<View> defaultButtons = new ArrayList<>();
    /** The buttons that open an airport's charts: items with a payload when setItems got a code. */
    public final ArrayList<View> pdfButtons = new ArrayList<>();
    public Object selectedItem;
    public boolean animationEnded = true;
    public boolean opened;
    public String code;
    public CircleMenuEventListener eventListener;

    public final int distance;
    public final int durationOpen;
    public final int durationClose;
    public final int durationRing;
    public final int iconColor;

    public CircleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleMenuView);
        float density = context.getResources().getDisplayMetrics().density;
        distance = a.getDimensionPixelSize(R.styleable.CircleMenuView_distance, (int) (80 * density));
        durationOpen = a.getInteger(R.styleable.CircleMenuView_duration_open, 200);
        durationClose = a.getInteger(R.styleable.CircleMenuView_duration_close, 200);
        durationRing = a.getInteger(R.styleable.CircleMenuView_duration_ring, 400);
        iconColor = a.getColor(R.styleable.CircleMenuView_icon_color, Color.WHITE);
        a.recycle();
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.circle_menu, this, true);
        ringEffectView = findViewById(R.id.circleMenuRing);
        menuButton = findViewById(R.id.circleMenuButton);
        menuButton.setOnClickListener(v -> setMenuVisible(!opened, true));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Room for the circle of buttons around the centre, whatever wrap_content measured.
        int button = menuButton.getMeasuredWidth();
        for (View b : buttons) {
            button = Math.max(button, b.getMeasuredWidth());
        }
        int size = 2 * distance + button;
        setMeasuredDimension(resolveSize(Math.max(size, getMeasuredWidth()), widthMeasureSpec),
                resolveSize(Math.max(size, getMeasuredHeight()), heightMeasureSpec));
    }

    /**
     * Replaces the buttons: one per icon, with the colour and payload of the same index (the three
     * lists have the same length). code is the airport's code for an airport menu, else null.
     */
    public final void setItems(Context context, List icons, List colors, List payloads, String code) {
        for (View b : buttons) {
            removeView(b);
        }
        buttons.clear();
        defaultButtons.clear();
        pdfButtons.clear();
        this.code = code;
        for (int i = 0; i < icons.size(); i++) {
            CircleMenuButton button = new CircleMenuButton(context);
            button.setSize(FloatingActionButton.SIZE_MINI);
            button.setImageResource((Integer) icons.get(i));
            button.setBackgroundTintList(ColorStateList.valueOf((Integer) colors.get(i)));
            button.setImageTintList(ColorStateList.valueOf(iconColor));
            Object payload = payloads.get(i);
            button.setTag(payload);
            button.setVisibility(View.GONE);
            button.setOnClickListener(new ClickHandler2(this, 6, button));
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            buttons.add(button);
            if (code != null && payload != null) {
                pdfButtons.add(button);
            } else {
                defaultButtons.add(button);
            }
        }
        if (opened) {
            setMenuVisible(true, false);
        }
    }

    /** Angle in degrees of the button at index on the circle, the first one at the top. */
    public final float angleOf(int index) {
        return -90.0F + index * 360.0F / Math.max(1, buttons.size());
    }

    /**
     * Shows the menu and, with open, its buttons around the centre.
     */
    public final void show(boolean open, boolean animate) {
        setVisibility(View.VISIBLE);
        if (open) {
            setMenuVisible(true, animate);
        }
    }

    /**
     * Spreads the buttons out on the circle (visible) or gathers them in the centre and hides them.
     */
    public final void setMenuVisible(boolean visible, boolean animate) {
        opened = visible;
        ringEffectView.setVisibility(View.INVISIBLE);
        menuButton.setRotation(visible ? 45.0F : 0.0F);
        for (int i = 0; i < buttons.size(); i++) {
            View button = buttons.get(i);
            button.animate().cancel();
            double angle = Math.toRadians(angleOf(i));
            float x = visible ? (float) (distance * Math.cos(angle)) : 0.0F;
            float y = visible ? (float) (distance * Math.sin(angle)) : 0.0F;
            float scale = visible ? 1.0F : 0.0F;
            if (visible) {
                button.setAlpha(1.0F);
                button.setVisibility(View.VISIBLE);
            }
            if (animate) {
                animationEnded = false;
                button.animate().translationX(x).translationY(y).scaleX(scale).scaleY(scale)
                        .setDuration(visible ? durationOpen : durationClose)
                        .withEndAction(() -> {
                            animationEnded = true;
                            if (!visible) {
                                button.setVisibility(View.GONE);
                            }
                        }).start();
            } else {
                button.setTranslationX(x);
                button.setTranslationY(y);
                button.setScaleX(scale);
                button.setScaleY(scale);
                if (!visible) {
                    button.setVisibility(View.GONE);
                }
            }
        }
        if (!animate) {
            animationEnded = true;
        }
    }

    /**
     * A tap on an item button: the ring is drawn once round it in the button's colour, the other
     * buttons fade, and at the end MapAnimatorListener runs the button's action. Taps while an
     * animation runs are ignored.
     */
    public static void handleButtonClick(CircleMenuView menu, CircleMenuButton button) {
        if (!menu.animationEnded) {
            return;
        }
        menu.animationEnded = false;
        int index = menu.buttons.indexOf(button);
        RingEffectView ring = menu.ringEffectView;
        ring.setTranslationX(button.getTranslationX());
        ring.setTranslationY(button.getTranslationY());
        ring.setStrokeWidth(Math.max(1, button.getWidth() / 8));
        ring.setRadius(button.getWidth() / 2 + button.getWidth() / 8);
        ColorStateList tint = button.getBackgroundTintList();
        ring.setStrokeColor(tint != null ? tint.getDefaultColor() : Color.WHITE);
        ring.setAlpha(1.0F);
        ring.setStartAngle(menu.angleOf(index));
        ring.setVisibility(View.VISIBLE);
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(ring, "angle", 0.0F, 360.0F));
        for (View other : menu.buttons) {
            if (other != button) {
                animators.add(ObjectAnimator.ofFloat(other, View.ALPHA, 1.0F, 0.0F));
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(menu.durationRing);
        set.addListener(new MapAnimatorListener(menu, button, 0));
        set.start();
    }

    public final Object getFeature() {
        return selectedItem;
    }

    public final CircleMenuEventListener getEventListener() {
        return eventListener;
    }

    public final void setEventListener(CircleMenuEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
