/*
 * Builds a set of floating buttons drawn over other apps through the WindowManager. The add
 * methods inflate a layout, wire its button to a callback and only record the view with its screen
 * corner; nothing is visible until showAll attaches every recorded view. fadeAll then changes
 * their opacity without detaching them, and removeAll detaches them and empties the list, so
 * callers add buttons, call showAll, and call removeAll before dropping the instance.
 */
package in.selviza.bricksopenlauncher.overlaycontrols;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import in.selviza.brickslauncher.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ControlsOverlay {

    private final LayoutInflater inflater;
    private final WindowManager windowManager;
    /**
     * Each recorded root view paired with the Gravity value used to place it when showAll attaches
     * it.
     */
    private final List<Pair<View, Integer>> views;
    /**
     * Window type shared by every view this instance attaches.
     */
    private final int windowType;

    public ControlsOverlay(Context ctx) {
        this.windowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        this.inflater = LayoutInflater.from(ctx);
        this.views = new ArrayList<>();
        // System alert window before API 26, application overlay from then on
        int type;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        this.windowType = type;
    }

    private final void addView(View view, int gravity) {
        // Wrap content, not focusable / not touch modal, translucent
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, this.windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        // Gravity decides which screen corner the wrap-content window sits in, taken from the pair
        // recorded by the add method.
        params.gravity = gravity;
        WindowManager manager = this.windowManager;
        // With no WindowManager the view is simply not attached.
        if (manager != null) {
            manager.addView(view, params);
        }

    }

    private final void animateAlpha(View view, boolean toShow) {
        float alpha;
        if (toShow) {
            alpha = 1.0F;
        } else {
            alpha = 0.0F;
        }

        // Fades over 200 ms from the current alpha; the window stays attached even at alpha 0.
        view.animate().alpha(alpha).setDuration(200L).start();
    }

    public final ControlsOverlay addBackButton(final Function0<Unit> clickAction) {
        // Inflated with no parent, so the view belongs to no window yet; if the layout lacks the
        // button id, findViewById returns null and setOnClickListener throws.
        View view = this.inflater.inflate(R.layout.layout_overlay_back, null);
        View button = view.findViewById(R.id.btn_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                clickAction.invoke();
            }
        });
        // Top start corner
        this.views.add(TuplesKt.to(view, Gravity.TOP | Gravity.START));
        // Returns this so further buttons and showAll can be chained.
        return this;
    }

    public final ControlsOverlay addHomeButton(final Function0<Unit> clickAction) {
        View view = this.inflater.inflate(R.layout.layout_overlay_home, null);
        View button = view.findViewById(R.id.btn_home);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                clickAction.invoke();
            }
        });
        // Bottom start corner
        this.views.add(TuplesKt.to(view, Gravity.BOTTOM | Gravity.START));
        return this;
    }

    public final void fadeAll(boolean toShow) {
        Iterator<Pair<View, Integer>> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            this.animateAlpha(iterator.next().getFirst(), toShow);
        }

    }

    public final void removeAll() {
        // Removal is skipped without a WindowManager, but the list is still cleared below.
        for (Pair<View, Integer> pair : this.views) {
            WindowManager manager = this.windowManager;
            if (manager != null) {
                manager.removeView(pair.getFirst());
            }
        }

        // After clearing, a later showAll attaches nothing until buttons are added again.
        this.views.clear();
    }

    public final ControlsOverlay showAll() {
        for (Pair<View, Integer> pair : this.views) {
            // Attaches in insertion order, each view with the gravity stored beside it.
            this.addView(pair.getFirst(), pair.getSecond().intValue());
        }

        return this;
    }
}
