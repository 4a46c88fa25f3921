/*
 * Field info and named item that also wraps values or keys into triple keys.
 */
package unnamed;

public interface ChainFactory extends FieldInfo, NamedItem
{
	TripleKey wrap(Object value);
	public TripleKey wrapAll(FieldInfo key);
}
