// Stand-in for AppCompat's ActionMenuView: its presenter and its menu listener.
package androidx.appcompat.widget;

import app.core.MenuListener;
import app.tooltip.TooltipPopup;

public class ActionMenuView {
    public TooltipPopup A;
    public MenuListener C;
}
