/*
 * Calls a public method by name on an object, found at call time from the receiver's runtime
 * class, the stored parameter types and an optional required return type. findMethod does the
 * lookup and returns null when the name is null, when no public method matches, or when the return
 * type can't be assigned to returnType. invoke requires the method and rethrows failures.
 * invokeOptional skips a missing or inaccessible method and passes on only exceptions the target
 * threw.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveMethodHandle
{

    public final int kind;
    public final Class returnType;
    public final String target;
    public final Class paramTypes[];

    public ReflectiveMethodHandle(Class returnType, String target, Class paramTypes[], int kind)
    {
        this.kind = kind;
        this.returnType = returnType;
        this.target = target;
        this.paramTypes = paramTypes;
    }

    /**
     * getMethod also finds inherited public methods. A NoSuchMethodException becomes null instead
     * of propagating.
     */
    public final Method findMethod(Class type)
    {
        Method method = null;
        String name = target;
        if (name != null)
        {
            Method candidate;
            try
            {
                candidate = type.getMethod(name, paramTypes);
                // Only public methods are accepted.
                if ((candidate.getModifiers() & 1) == 0)
                {
                    candidate = null;
                }
            }
            catch (NoSuchMethodException e)
            {
                candidate = null;
            }
            if (candidate != null)
            {
                Class expected = returnType;
                // With returnType set, a method whose declared return type can't be assigned to it
                // is rejected and null is returned.
                if (expected != null && !expected.isAssignableFrom(candidate.getReturnType()))
                {
                    return method;
                }
            }
            method = candidate;
        }
        return method;
    }

    public final Object invoke(Object args[], Object receiver)
    {
        switch (kind)
        {
        default:
            // kind isn't consulted, so every handle takes this path. A null receiver fails here
            // with a NullPointerException.
            Method method = findMethod(receiver.getClass());
            if (method == null)
            {
                throw new AssertionError("Method " + target + " not supported for object " + receiver);
            }
            try
            {
                return method.invoke(receiver, args);
            }
            catch (IllegalAccessException e)
            {
                AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
                error.initCause(e);
                throw error;
            }
            catch (InvocationTargetException e)
            {
                // The InvocationTargetException itself is rethrown without being declared, so
                // callers see the wrapper, not the target's exception.
                throw sneakyThrow(e);
            }
        }
    }

    public final void invokeOptional(Object args[], Object receiver)
    {
        try
        {
            // A missing method and an IllegalAccessException both leave the call as a silent
            // no-op.
            Method method = findMethod(receiver.getClass());
            if (method != null)
            {
                try
                {
                    method.invoke(receiver, args);
                }
                catch (IllegalAccessException e)
                {
                }
            }
        }
        catch (InvocationTargetException e)
        {
            // A RuntimeException thrown by the target passes through unchanged; any other
            // throwable, Errors included, is wrapped in an AssertionError with it as the cause.
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException)
            {
                throw (RuntimeException) targetException;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(targetException);
            throw error;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is erased, so the cast does no runtime check, and the throwable leaves as it is.
        throw (T) thrown;
    }
}
