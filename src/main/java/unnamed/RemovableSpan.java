package unnamed;

/** Marks subtitle text that is removed before its cue is shown. */
public final class RemovableSpan {
}
