/*
 * Writes one field parameter into a query: it appends a placeholder and hands the field's value
 * from valueMap to the owner's serializer. The written object must be a FieldInfo, which is also
 * the map key. Mode 1 writes "? " and then the field name, while every other mode writes only "?".
 */
package unnamed;

import java.util.Map;

public final class MapEntryWriter
	implements ObjectWriter {

	public final SerializationContext owner;
	public final Map valueMap;
	public final int mode;

	public MapEntryWriter(SerializationContext owner, final Map modified, int scope) {
		this.mode = scope;

		this.owner = owner;
		this.valueMap = modified;
	}

	@Override
	public void write(QueryWriter w, Object value) {
		switch(mode) {
		case 0: {
			FieldInfo def = (FieldInfo) value;
			w.append("?", false);
			((ValueSerializer) owner.serializer).serialize(def, valueMap.get(def));
			return;
		}
		case 1: {
			FieldInfo def = (FieldInfo) value;
			w.append("? ", false);
			((ValueSerializer) owner.serializer).serialize(def, valueMap.get(def));
			w.append(def.getName(), false);
			return;
		}
		default: {
			FieldInfo def = (FieldInfo) value;
			w.append("?", false);
			((ValueSerializer) owner.serializer).serialize(def, valueMap.get(def));
			return;
		}
		}
	}
}
