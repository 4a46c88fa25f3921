/*
 * Passes results on to a single delegate continuation after converting them with
 * StorageUtils.toResult. complete resumes the unwrapped delegate through the cancellable path,
 * while forward dispatches to the delegate directly. It always reports itself open.
 */
package unnamed;

public class ForwardingCollector extends BaseCollector implements ChainedCollector {
  public final DispatchTarget delegate;

  public ForwardingCollector(CollectorContext context, AbstractContinuation delegate) {
    super(context, true);
    this.delegate = delegate;
  }

  @Override
  public final boolean isOpen() {
    return true;
  }

  @Override
  public final ChainedCollector getParent() {
    // A delegate that is itself a ChainedCollector counts as the parent; any other delegate gives
    // null.
    return delegate instanceof ChainedCollector ? (ChainedCollector) delegate : null;
  }

  @Override
  public void complete(Object result) {
    ReceiverCompat.resumeCancellable(DialogParcelUtils.getDelegate(delegate), StorageUtils.toResult(result), null);
  }

  @Override
  public void forward(Object result) {
    delegate.dispatch(StorageUtils.toResult(result));
  }
}
