// Stand-in expression library: an empty store object (TooltipPopup's non-expression modes only create it).
package store;

public final class Registry {
}
