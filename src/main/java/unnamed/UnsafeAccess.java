/*
 * Wraps a sun.misc.Unsafe so fields and array elements can be read and written by raw offset. The
 * int, long and Object accessors and the offset queries call the Unsafe directly, while subclasses
 * supply boolean, byte, double and float access. Offsets must come from objectFieldOffset, or from
 * arrayBaseOffset plus index times arrayIndexScale.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccess
{

    public final Unsafe unsafe;

    public UnsafeAccess(Unsafe unsafe)
    {
        this.unsafe = unsafe;
    }

    public abstract boolean getBoolean(long offset, Object obj);

    public abstract byte getByte(long offset, Object obj);

    public abstract double getDouble(long offset, Object obj);

    public abstract float getFloat(long offset, Object obj);

    /**
     * The getters take offset before the object, the reverse of Unsafe's own order; this wrapper
     * swaps them.
     */
    public final int getInt(long offset, Object obj)
    {
        return unsafe.getInt(obj, offset);
    }

    public final long getLong(long offset, Object obj)
    {
        return unsafe.getLong(obj, offset);
    }

    public final Object getObject(long offset, Object obj)
    {
        return unsafe.getObject(obj, offset);
    }

    public final long objectFieldOffset(Field field)
    {
        return unsafe.objectFieldOffset(field);
    }

    public abstract void putBoolean(Object obj, long offset, boolean value);

    public abstract void putByte(Object obj, long offset, byte value);

    public abstract void putDouble(Object obj, long offset, double value);

    public abstract void putFloat(Object obj, long offset, float value);

    /**
     * Argument order differs between setters: putInt and putObject take the offset first, while
     * putLong takes the object first. Callers must follow each signature.
     */
    public final void putInt(long offset, Object obj, int value)
    {
        unsafe.putInt(obj, offset, value);
    }

    public final void putLong(Object obj, long offset, long value)
    {
        unsafe.putLong(obj, offset, value);
    }

    public final void putObject(long offset, Object obj, Object value)
    {
        unsafe.putObject(obj, offset, value);
    }

    public final int arrayBaseOffset(Class type)
    {
        return unsafe.arrayBaseOffset(type);
    }

    /**
     * Element i of an array lies at arrayBaseOffset plus i times this scale; for example, with
     * base 16 and scale 4, index 3 is at offset 28.
     */
    public final int arrayIndexScale(Class type)
    {
        return unsafe.arrayIndexScale(type);
    }
}
