/*
 * Runnable that does one of two jobs, chosen by kind at construction. Kind 0, built from an
 * AspectRatioFrameLayout, only clears flag. Kind 1, built from a DataCollectionHandler, stores
 * flag as the core's default data-collection setting. It logs a debug line when that default was
 * already equal and warns when the default and the actual status disagree. It then asks the
 * handler to apply the state.
 */
package unnamed;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public final class DataCollectionUpdater implements Runnable {

  public final int kind;
  public final Object target;
  public boolean flag;

  public DataCollectionUpdater(AspectRatioFrameLayout aspectRatioFrameLayout) {
    this.kind = 0;
    this.target = aspectRatioFrameLayout;
  }

  public DataCollectionUpdater(DataCollectionHandler handler, boolean enabled) {
    this.kind = 1;
    this.target = handler;
    this.flag = enabled;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        this.flag = false;
        int i = AspectRatioFrameLayout.e;
        ((AspectRatioFrameLayout) this.target).getClass();
        return;
      default:
        // Read before the new default is written, so any change in the effective status can be
        // detected afterwards.
        boolean wasEnabled =
            ((MeasurementCore) ((DataCollectionHandler) this.target).core).isDataCollectionEnabled();
        MeasurementCore core = (MeasurementCore) ((DataCollectionHandler) this.target).core;
        // A null default counts as false. For example, a null default with flag false produces the
        // debug log below.
        boolean previousDefault =
            core.defaultDataCollection != null ? core.defaultDataCollection.booleanValue() : false;
        ((MeasurementCore) ((DataCollectionHandler) this.target).core).defaultDataCollection =
            Boolean.valueOf(this.flag);
        if (previousDefault == this.flag) {
          Logger logger = ((MeasurementCore) ((DataCollectionHandler) this.target).core).logger;
          MeasurementCore.ensureInitialized(logger);
          logger.debugLog.logValue(
              Boolean.valueOf(this.flag), "Default data collection state already set to");
        }
        // After the assignment the stored default equals flag. So a warning is logged when the
        // status did not change, or when it changed but still differs from flag. Example:
        // wasEnabled false and flag true, with the status now true, gives no warning.
        if (((MeasurementCore) ((DataCollectionHandler) this.target).core).isDataCollectionEnabled()
            != wasEnabled) {
          boolean nowEnabled =
              ((MeasurementCore) ((DataCollectionHandler) this.target).core).isDataCollectionEnabled();
          MeasurementCore core2 = (MeasurementCore) ((DataCollectionHandler) this.target).core;
          if (nowEnabled
              != (core2.defaultDataCollection != null
                  ? core2.defaultDataCollection.booleanValue()
                  : false)) {
            Logger logger2 = ((MeasurementCore) ((DataCollectionHandler) this.target).core).logger;
            MeasurementCore.ensureInitialized(logger2);
            logger2.warningLog.log(
                "Default data collection is different than actual status", Boolean.valueOf(this.flag),
                Boolean.valueOf(wasEnabled));
          }
        } else {
          Logger logger2 = ((MeasurementCore) ((DataCollectionHandler) this.target).core).logger;
          MeasurementCore.ensureInitialized(logger2);
          logger2.warningLog.log(
              "Default data collection is different than actual status", Boolean.valueOf(this.flag),
              Boolean.valueOf(wasEnabled));
        }
        ((DataCollectionHandler) this.target).applyDataCollectionState();
        return;
    }
  }
}
