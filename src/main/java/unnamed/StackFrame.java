package unnamed;

/** A suspended call's frame, linked to the frame of its caller (null at the outermost one). */
public interface StackFrame {
    StackFrame getCallerFrame();
}
