package unnamed;

import java.util.Set;

/**
 * The routes that failed to connect lately, which the connection planner tries last.
 */
public final class RouteBlacklist {
    public Set failedRoutes;
}
