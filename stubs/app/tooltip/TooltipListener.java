// Stand-in for an AppCompat listener interface that TaskDispatcher implements: declares nothing.
package app.tooltip;

public interface TooltipListener {
}
