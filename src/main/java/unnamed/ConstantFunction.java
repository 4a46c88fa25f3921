/*
 * Function whose value ignores its context and arguments.
 */
package unnamed;

import java.util.List;

public final class ConstantFunction extends BaseFunction {
    public final int kind;

    public ConstantFunction(String str, int kind) {
        super(str); this.kind = kind; }

    @Override
    public final JsonValue evaluate(CollectionContext context, List args) {
        // The result depends only on which constant this function stands for
        switch (this.kind) {
            case 0:
            default:
                // Kind 0 and any unlisted kind give the empty value.
                return JsonValue.EMPTY;
            case 1:
            case 2:
                // Kinds 1 and 2 return this function object itself as the value.
                return this;
            case 3:
                return new JsonNumber(0.0);
        }
    }
}
