// Stand-in for AppCompat's menu item: a type only.
package app.core;

public class MenuEntry {
}
