package unnamed;

/** SQL keywords that the statement writers append, written in upper case. */
public enum WriteFlag {
    DELETE, FROM, TRUNCATE
}
