package unnamed;

/** SQL keywords that QueryWriter.keyword writes, each in upper case and followed by a space. */
public enum Keyword {
    ALWAYS, AS, ASC, BY, DEFAULT, DELETE, DESC, DISTINCT, FROM, GENERATED, IDENTITY, INCREMENT, INSERT,
    INTO, KEY, LIMIT, MERGE, ORDER, SELECT, START, TRUNCATE, VALUES, WITH
}
