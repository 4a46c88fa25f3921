package unnamed;

public interface Resource extends Callback3 {}
