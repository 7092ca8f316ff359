/*
 * Writes a Collection through an encoder one element at a time, using an element serializer whose
 * descriptor is wrapped once, in the constructor, in a CollectionDescriptor.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionSerializer implements ElementSerializer {

	public final ElementSerializer elementSerializer;
	public final CollectionDescriptor descriptor;

	public CollectionSerializer(ElementSerializer elementSerializer) {
		elementSerializer.getClass();
		this.elementSerializer = elementSerializer;
		this.descriptor = new CollectionDescriptor(elementSerializer.getDescriptor());
	}

	@Override
	public pv1 getDescriptor() {
		return this.descriptor;
	}

	@Override
	public void serialize(h70 encoder, Object value) {
		Collection<Object> collection = (Collection<Object>) value;
		collection.getClass();
		int size = collection.size();
		CollectionDescriptor descriptor = this.descriptor;
		descriptor.getClass();
		// The encoder must be an n10; the object its a method returns receives every per-element
		// call and the closing g.
		n10 structure = ((n10) encoder).a(descriptor);

		Iterator iterator = collection.iterator();
		int index = 0;
		// Runs size times, with size read before iterating; for two elements, c gets index 0 and d
		// the first element, then c gets 1 and d the second.
		while (index < size) {
			ElementSerializer serializer = this.elementSerializer;
			Object element = iterator.next();
			serializer.getClass();
			structure.c(descriptor, index);
			structure.d(serializer, element);
			index++;
		}

		structure.g(descriptor);
	}
}
