package unnamed;

/** The state that AppUtils.cachedState caches (a type only; its content is the writer's). */
public class AppState {
}
