/*
 * Builds an observed Set or List for a collection type descriptor. A new context records the
 * source and the descriptor, with empty item and callback lists. An optional reader fills the
 * backing collection before it is wrapped and returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionFactory
{
	public static Object createCollection(ContextSource contextSource, TypeDescriptor typeDescriptor, ObjectSupplier valueCreator)
	{
		Object result;
		CollectionType collectionType = (CollectionType)typeDescriptor;
		Class type = collectionType.rawType;
		CollectionContext context = new CollectionContext();

		context.contextSource = contextSource;
		context.typeDescriptor = typeDescriptor;
		context.items = new ArrayList();
		context.callbacks = new ArrayList();

		JsonCollectionReader reader = (valueCreator == null) ? null : (JsonCollectionReader)valueCreator.get();

		// The match is on the exact raw class, so a concrete type such as ArrayList.class reaches
		// the exception below.
		if(type == Set.class)
		{
			// A non-null ordered marker selects LinkedHashSet, which keeps insertion order.
			HashSet base = (collectionType.ordered == null) ? new HashSet() : new LinkedHashSet();

			if(reader != null)
			{
				reader.populate(base);
			}

			result = new ObservedSetWrapper(base, context);
		}
		else if(type == List.class)
		{
			ArrayList base = new ArrayList();

			if(reader != null)
			{
				reader.populate(base);
			}

			result = new ListAdapter2(base, context);
		}
		else
		{
			throw new IllegalStateException("Unsupported collection type " + type);
		}

		return collectionType.rawType.cast(result);
	}
}
