package unnamed;

/** A coroutine frame that ends a walk up the caller frames (a scope's own frame). */
public interface BoundaryFrame {
}
