// Stand-in for AppCompat's cascading-menu entry info: a type only.
package app.tooltip;

public class TooltipInfo {
}
