package unnamed;

public class MediaSessionWrapper {
}
