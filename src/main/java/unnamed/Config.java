package unnamed;

/** A settings change handed to AppUtils.onConfigure (a type only; its content is the implementer's). */
public class Config {
}
