package unnamed;

/** The scope a query is written in: its owner gives the table and, through it, the schema. */
public class QueryScope {
    public Owner owner;

    public interface Owner {
        Table getTable();
    }

    public interface Table {
        Schema getSchema();
    }

    public interface Schema {
        String getName();
    }
}
