/*
 * Marks BaseHeaders as Serializable and adds no members of its own.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableHeaders extends BaseHeaders implements Serializable {
}
