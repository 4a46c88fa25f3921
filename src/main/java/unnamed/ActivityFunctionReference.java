/*
 * Wraps a call on an androidx.activity.b receiver as a function reference: getValue calls d() on
 * the receiver and returns JobKeys.DONE.
 */
package unnamed;

public final class ActivityFunctionReference
    extends FunctionReference implements ValueSource {
  public final int arity2;

  public ActivityFunctionReference(int i, Object obj, Class cls,
      String str, String str2, int variant) {
    super(i, cls, obj, str, str2);
    this.arity2 = variant;
  }

  @Override
  public final Object getValue() {
    // Both branches do the same thing, so arity2 does not change the result.
    switch (arity2) {
      case 0:
        ((androidx.activity.b) this.receiver).d();
        return JobKeys.DONE;
      default:
        ((androidx.activity.b) this.receiver).d();
        return JobKeys.DONE;
    }
  }
}
