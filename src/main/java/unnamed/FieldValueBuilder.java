package unnamed;

public class FieldValueBuilder {
}
