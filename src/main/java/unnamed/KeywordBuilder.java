package unnamed;

/** The SQL text under construction: each keyword is appended followed by one space. */
public class KeywordBuilder {
    public final StringBuilder sql = new StringBuilder();

    public KeywordBuilder append(WriteFlag... keywords) {
        for (WriteFlag keyword : keywords) {
            sql.append(keyword.name()).append(' ');
        }
        return this;
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
