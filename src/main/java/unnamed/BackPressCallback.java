/*
 * Runs an action on an androidx.activity.b instance each time getValue is called, chosen by kind,
 * and always returns JobKeys.UNIT. Kind 1 searches the dispatcher's callback list backward and
 * clears its c field. Kind 0, and any kind other than 1, calls b() on it.
 */
package unnamed;

import java.util.ListIterator;

public final class BackPressCallback extends FunctionBase
    implements ValueSource
{

    public final int kind;
    public final androidx.activity.b dispatcher;

    public BackPressCallback(androidx.activity.b dispatcher, int kind)
    {
        super(0);
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object getValue()
    {
        // Kind 0 and the default branch act the same way, so only kind 1 behaves differently.
        switch (kind)
        {
        case 0:
            this.dispatcher.b();
            return JobKeys.UNIT;

        case 1:
        {
            androidx.activity.b dispatcher = this.dispatcher;
            DequeList callbacks = dispatcher.b;
            // Starting the iterator at size() places it after the last element, so previous()
            // walks from the back; on an empty list hasPrevious is false at once and candidate
            // stays null.
            ListIterator iterator = callbacks.listIterator(callbacks.size());
            Object candidate;
            // Searches from the end for the last enabled callback.
            do
            {
                if (!iterator.hasPrevious())
                {
                    candidate = null;
                    break;
                }
                candidate = iterator.previous();
            } while (!((BackCallback) candidate).enabled);
            BackCallback enabledCallback = (BackCallback) candidate;
            // The c field is cleared whether or not an enabled callback was found.
            dispatcher.c = null;
            return JobKeys.UNIT;
        }

        default:
            this.dispatcher.b();
            return JobKeys.UNIT;
        }
    }
}
