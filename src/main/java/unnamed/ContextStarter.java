package unnamed;

public class ContextStarter {
}
