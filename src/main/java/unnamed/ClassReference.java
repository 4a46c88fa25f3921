/*
 * Wraps a Class as a FieldInfo with no enclosing entry, reporting the fixed kind 5 and returning
 * the stored class from getRawClass.
 */
package unnamed;

public final class ClassReference
    implements FieldInfo
{

    public final Class type;

    public ClassReference(Class type)
    {
        this.type = type;
    }

    @Override
    public final FieldInfo getEnclosing()
    {
        return null;
    }

    @Override
    public final String getName()
    {
        return "";
    }

    @Override
    public final int getKind()
    {
        return 5;
    }

    @Override
    public final Class getRawClass()
    {
        return type;
    }
}
