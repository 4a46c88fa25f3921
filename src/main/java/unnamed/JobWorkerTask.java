/*
 * Background loop that drains queued work for a JobIntentService. Each pass takes the next item,
 * either dequeued from the engine's JobParameters under its lock or removed from the head of the
 * service's own list. It then calls the service's b() and marks the item complete. The loop ends
 * as soon as no item is available. Both normal completion and cancellation call the service's c().
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

import java.util.ArrayList;

public final class JobWorkerTask extends AsyncTask {

    public final JobIntentService service;

    public JobWorkerTask(JobIntentService service) {
        this.service = service;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        while (true) {
            JobIntentService currentService = this.service;
            JobEngine compat = currentService.a;
            WorkItem work = null;
            if (compat != null) {
                JobWorkItem dequeueWork = null;
                // The parameters are read under the engine's lock. Null parameters yield no work,
                // which ends the loop.
                synchronized (compat.lock) {
                    JobParameters jobParams = compat.params;
                    if (jobParams != null) {
                        dequeueWork = jobParams.dequeueWork();
                    }
                }
                if (dequeueWork != null) {
                    // The service's class loader is set on the extras before wrapping, so
                    // parcelled extras of app classes can be unpacked.
                    dequeueWork.getIntent().setExtrasClassLoader(compat.service.getClassLoader());
                    work = new WrapperWorkItem(compat, dequeueWork);
                }
            } else {
                ArrayList arrayList = currentService.g;
                // The list is locked while checked and removed from, so the size test and the
                // removal happen together.
                synchronized (arrayList) {
                    if (currentService.g.size() > 0) {
                        work = (WorkItem) currentService.g.remove(0);
                    }
                }
            }
            if (work == null) {
                return null;
            }
            JobIntentService currentService2 = this.service;
            work.getIntent();
            currentService2.b();
            work.complete();
        }
    }

    @Override
    public final void onCancelled(Object result) {
        this.service.c();
    }

    @Override
    public final void onPostExecute(Object obj) {
        this.service.c();
    }
}
