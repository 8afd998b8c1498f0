/*
 * Immutable holder tying a tooltip info to its dispatch key and position; schedulePending finds
 * items by comparing their keys by reference.
 */
package app.core;

import app.tooltip.TooltipInfo;

public final class QueueItem {

    public final TooltipInfo tooltipInfo;

    public final DispatchKey dispatchKey;

    public final int index;

    public QueueItem(TooltipInfo tooltipInfo, DispatchKey dispatchKey, int index) {
        this.tooltipInfo = tooltipInfo;
        this.dispatchKey = dispatchKey;
        this.index = index;
    }
}
