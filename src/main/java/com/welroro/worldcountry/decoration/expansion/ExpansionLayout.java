/*
 * Keeps one expanded flag that matches its visibility. The constructor starts the layout GONE.
 * expand and collapse act only when the state really changes, and changed records the new state
 * before calling each listener in the order they were added.
 */
package com.welroro.worldcountry.decoration.expansion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that shows or hides its content. It starts collapsed and tells its listeners of each
 * change.
 */
public class ExpansionLayout extends LinearLayout {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout layout, boolean expanded);
    }

    public final List<Listener> listeners = new ArrayList<>();

    public boolean expanded;

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Shows the content; animated fades it in.
     */
    public void expand(boolean animated) {
        // A call made while the layout is already expanded does nothing, so listeners hear only
        // real changes. collapse works the same way when the layout is already collapsed.
        if (!expanded) {
            setVisibility(VISIBLE);
            if (animated) {
                AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                // The content fades from fully transparent to opaque over 200 ms.
                fadeIn.setDuration(200);
                startAnimation(fadeIn);
            }
            changed(true);
        }
    }

    /**
     * Hides the content at once.
     */
    public void collapse(boolean animated) {
        if (expanded) {
            setVisibility(GONE);
            changed(false);
        }
    }

    public void toggle(boolean animated) {
        if (expanded) {
            collapse(animated);
        } else {
            expand(animated);
        }
    }

    private void changed(boolean expanded) {
        // The flag is set before the listeners run, so a listener that reads expanded or calls
        // toggle sees the new state.
        this.expanded = expanded;
        for (Listener listener : listeners) {
            listener.onExpansionChanged(this, expanded);
        }
    }
}
