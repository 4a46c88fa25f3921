/*
 * Unchecked exception that carries the Play services Feature that was unavailable. getMessage
 * prefixes the feature's string form with "Missing ", so a null feature gives "Missing null".
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        String valueOf = String.valueOf(feature);
        return "Missing ".concat(valueOf);
    }
}
