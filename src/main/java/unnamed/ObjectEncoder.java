package unnamed;

/** Encodes a value's fields into a DataWriter; the encoders' own type, under this name too. */
public interface ObjectEncoder extends Encoder {
}
