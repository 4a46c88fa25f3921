/*
 * Wraps one of seven static calls on AbstractOfflineCatalog as a Callable, so the chosen call can
 * run later, for example on an executor, with the catalog and string argument fixed at
 * construction.
 */
package unnamed;

import com.brightcove.player.edge.AbstractOfflineCatalog;

import java.util.concurrent.Callable;

public final class CatalogCallTask implements Callable {
    public final int type;
    public final AbstractOfflineCatalog catalog;
    public final String argument;

    public CatalogCallTask(AbstractOfflineCatalog catalog, String str, int i) {
        this.type = i;
        this.catalog = catalog;
        this.argument = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The type code picks the call: 0 to 5 map to n, f, d, p, o and j in that order, and any
        // other value, negative ones included, falls through to m. The result is returned
        // unchanged.
        switch (this.type) {
            case 0:
                return AbstractOfflineCatalog.n(this.catalog, this.argument);
            case 1:
                return AbstractOfflineCatalog.f(this.catalog, this.argument);
            case 2:
                return AbstractOfflineCatalog.d(this.catalog, this.argument);
            case 3:
                return AbstractOfflineCatalog.p(this.catalog, this.argument);
            case 4:
                return AbstractOfflineCatalog.o(this.catalog, this.argument);
            case 5:
                return AbstractOfflineCatalog.j(this.catalog, this.argument);
            default:
                return AbstractOfflineCatalog.m(this.catalog, this.argument);
        }
    }
}
