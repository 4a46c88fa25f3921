/*
 * When asked for its value, calls reportFullyDrawn on the stored activity and returns null, so
 * this value source serves only to trigger that call later.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ReportFullyDrawnAction implements ValueSource {
    public final ComponentActivity activity;

    @Override
    public final Object getValue() {
        ComponentActivity componentActivity = activity;
        int i = ComponentActivity.a;
        componentActivity.reportFullyDrawn();
        return null;
    }

    public ReportFullyDrawnAction(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }
}
