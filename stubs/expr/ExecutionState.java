// Stand-in expression library: the shared state (definition frames and the loader) expressions are loaded through.
package expr;

import app.tooltip.TooltipPopup;

import java.util.HashMap;
import java.util.Stack;

public final class ExecutionState {
    /** Saved outer frames; parseAndLoad pushes one and finish() pops it. */
    public final Stack<HashMap<String, Instruction>> frames = new Stack<>();
    /** Definitions visible now, by name; null = fresh frame without definitions. */
    public HashMap<String, Instruction> frame;
    public final TooltipPopup loader = new TooltipPopup(5);

    public void define(Instruction definition) {
        if (frame == null) frame = new HashMap<>();
        frame.put(definition.name, definition);
    }

    /** Ends the frame pushed by parseAndLoad, restoring the outer one. */
    public void finish() {
        frame = frames.pop();
    }
}
