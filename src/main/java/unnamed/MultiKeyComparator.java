package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Comparator whose behaviour is selected by {@link #kind}. What {@link #context} and {@link #key}
 * hold depends on that kind.
 */
public final class MultiKeyComparator implements Comparator {

    public final Object context;

    public final Object key;

    public final int kind;

    public MultiKeyComparator(Object context, int kind, Object key) {
        this.kind = kind;
        this.context = context;
        this.key = key;
    }

    @Override
    public final int compare(Object o1, Object o2) {

        // Kind 0 orders JsonValue items, optionally through a user sort function held in context.
        // Any other kind asks an Evaluator held in context to compare EvaluationResult items.
        switch (kind) {

            case 0:
                JsonValue return1 = (JsonValue) o1;
                JsonValue return2 = (JsonValue) o2;

                // Undefined values sort after everything else.
                if (return1 instanceof UndefinedValue) {
                    if (return2 instanceof UndefinedValue) {
                        return 0;
                    }

                    return 1;
                }
                if (return2 instanceof UndefinedValue) {
                    return -1;
                }

                BaseFunction userSort = (BaseFunction) context;
                // If there is no custom comparator, we compare elements by their Comparable implementation:
                if (userSort == null) {
                    return return1.comparableValue().compareTo(return2.comparableValue());
                }

                // ...otherwise, the sort function decides:
                List list = Arrays.asList(return1, return2);
                // The sort function gets both values as a two-element list in compare order. Its
                // number result becomes the int sign of the comparison.
                return (int) Math.signum(ObjectUtils.toNumber(
                        userSort.invoke((CollectionContext) key, list).numberValue()));

            default:
                EvaluationResult iv1 = (EvaluationResult) o1;
                EvaluationResult iv2 = (EvaluationResult) o2;

                // Nulls sort after everything else.
                if (iv1 == null) {
                    if (iv2 == null) {
                        return 0;
                    }

                    return 1;
                }
                if (iv2 == null) {
                    return -1;
                }

                Evaluator selectorEvaluator = ((InstructionReferenceType) context).value;

                // The selector gets both values as an array in compare order, with key as its
                // scope.
                EvaluationResult res = selectorEvaluator.evaluate((EvaluationScope) key, new EvaluationResult[] {iv1, iv2});

                // Any selector result that is not a DoubleWrapper is rejected here.
                Preconditions.checkArgument(res instanceof DoubleWrapper);

                // The double is truncated toward zero, so 0.7 and -0.7 both count as equal.
                return (int) ((DoubleWrapper) res).value.doubleValue();
        }
    }
}
