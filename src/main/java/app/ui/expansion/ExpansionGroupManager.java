/*
 * Holds a set of expansion layouts and one shared listener. When singleOpen is true and a layout
 * reports that it expanded, the listener collapses every other layout in the set with
 * collapse(true). Layouts must be added to expansionLayouts and given this listener elsewhere; the
 * HashSet ignores duplicates.
 */
package app.ui.expansion;

import com.welroro.worldcountry.decoration.expansion.ExpansionLayout;

import java.util.Collection;
import java.util.HashSet;

/**
 * Expansion Manager
 */

public class ExpansionGroupManager {

    /**
     * expansion layout collection
     */
    public final Collection<ExpansionLayout> expansionLayouts = new HashSet<>();
    /**
     * single open mode, just one expansion layout open
     */
    public boolean singleOpen = true;

    /**
     * expansion layout listener
     */
    public final ExpansionLayout.Listener listener = new ExpansionLayout.Listener() {
        @Override
        public void onExpansionChanged(ExpansionLayout layout, boolean expanded) {
            if (expanded && singleOpen) {
                for (ExpansionLayout expansionLayout : expansionLayouts) {
                    if (expansionLayout != layout) {
                        expansionLayout.collapse(true);
                    }
                }
            }
        }

    };
}
