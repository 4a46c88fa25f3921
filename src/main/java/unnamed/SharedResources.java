/*
 * Lazily created singleton whose instance, built with type 0, holds in lock2 a nested
 * SharedResources built with type 1, which in turn holds a plain Object.
 */
package unnamed;

import java.util.concurrent.Executors;

public final class SharedResources extends DialogParcelUtils {
   public static volatile SharedResources instance;
   public final Object lock2;

   public SharedResources(int type) {
      super(0);
      switch (type) {
         case 1: {
            lock2 = new Object();
            Executors.newFixedThreadPool(4, new WorkerThreadFactory(0));
            return;
         }
         default: {
            lock2 = new SharedResources(1);
            return;
         }
      }
   }

   public static SharedResources getInstance() {
      // instance is volatile, so once set the unlocked check sees a fully built object.
      if (instance == null) {
         synchronized(SharedResources.class) {
            if (instance == null) {
               instance = new SharedResources(0);
            }
         }
      }

      return instance;
   }
}
