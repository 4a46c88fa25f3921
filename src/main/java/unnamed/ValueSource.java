package unnamed;

public interface ValueSource extends Callback3 {
    Object getValue();
}
