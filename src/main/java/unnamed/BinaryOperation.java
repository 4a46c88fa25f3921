package unnamed;

/**
 * The operation a coroutine context folds its elements with: the result so far and the next
 * element give the new result.
 */
public interface BinaryOperation {
    Object invoke(Object acc, ContextElement element);
}
