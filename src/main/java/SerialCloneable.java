/**
 * Base class for objects that can be cloned and serialized.
 */
public class SerialCloneable implements Cloneable, java.io.Serializable {
}
