package unnamed;

/**
 * A future whose value is set once, from outside, through AbstractFutureState.
 */
public class FutureValue extends AbstractFutureState {
}
