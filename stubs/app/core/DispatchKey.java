// Stand-in for AppCompat's menu builder, used as a key for pending menu actions.
package app.core;

public class DispatchKey {
}
