/*
 * Base for function references that carry an arity, a receiver, a name and a signature; equality,
 * hashing and printing are built from those. getReflected returns the object itself, so the lazily
 * cached reflected field ends up pointing at this object and toString uses its fixed fallback
 * text.
 */
package unnamed;

public abstract class FunctionReference
    extends CallableReference implements FunctionWithArity, ReflectedFunction, FunctionMarker {
  public final int arity;
  public final int flags;

  public FunctionReference(int i, Class cls, String str, String str2) {
    // An unbound reference uses NoReceiver.INSTANCE as its receiver.
    this(i, cls, NoReceiver.INSTANCE, str, str2);
  }

  @Override
  public final ReflectedFunction getReflected() {
    // Calling getClass() throws if the factory is null; otherwise the result is always this
    // object.
    ReflectionHolder.FACTORY.getClass();
    return this;
  }

  @Override
  public final int getArity() {
    return this.arity;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj != this) {
      if (obj instanceof FunctionReference) {
        FunctionReference functionReference = (FunctionReference) obj;
        // Equality needs all six parts to match; the receiver and owner are compared with
        // Intrinsics.areEqual, so two null values count as equal.
        if (!this.name.equals(functionReference.name)
            || !this.signature.equals(functionReference.signature)
            || this.flags != functionReference.flags
            || this.arity != functionReference.arity
            || !Intrinsics.areEqual(this.receiver, functionReference.receiver)
            || !Intrinsics.areEqual(getOwner(), functionReference.getOwner())) {
          return false;
        }
        return true;
      } else if (!(obj instanceof FunctionReference)) {
        return false;
      } else {
        ReflectedFunction reflected = this.reflected;
        if (reflected == null) {
          getReflected();
          reflected = this;
          this.reflected = this;
        }
        return obj.equals(reflected);
      }
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    // The owner's hash times 31 (0 when there is no owner) is combined with the name, and then the
    // signature's hash is added.
    int hash = PartStatusParser.combineHash(
        getOwner() == null ? 0 : getOwner().hashCode() * 31, 31, this.name);
    return this.signature.hashCode() + hash;
  }

  @Override
  public final String toString() {
    ReflectedFunction reflected = this.reflected;
    if (reflected == null) {
      getReflected();
      this.reflected = this;
      reflected = this;
    }
    if (reflected != this) {
      return reflected.toString();
    }
    String str = this.name;
    // <init> is the JVM name for constructors, so constructors print as "constructor" instead of
    // "function name".
    if ("<init>".equals(str)) {
      return "constructor (Kotlin reflection is not available)";
    }
    return ArgChecks.concat("function ", str, " (Kotlin reflection is not available)");
  }

  public FunctionReference(
      int i, Class cls, Object obj, String str, String str2) {
    super(obj, cls, str, str2, false);
    this.arity = i;
    // These constructors always set flags to 0, so equals compares flags as 0 for every reference
    // made here.
    this.flags = 0;
  }
}
