/*
 * Holds one of two roles. The first is an upload request of url, apiKey and body. The second is a
 * context and job queue that schedule needs. Both public constructors go through one private
 * constructor, which leaves the other role's fields null. schedule derives a job id from the
 * transport context, stops when a pending job already covers the attempt, and otherwise queues a
 * job carrying backend, priority, attempt and extras. The delay and device-idle rule for that job
 * come from the queue.
 */
package shared;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Base64;
import cctmodel.BatchedRequest;
import java.net.URL;
import java.util.Arrays;
import java.util.Objects;
import jobs.JobFlag;
import jobs.PriorityJobQueue;
import transport.TransportContext;

/**
 * Multi-role holder: an upload request (url, apiKey, body), or the work scheduler that queues an
 * upload job per transport context.
 */
public final class Holder {
  public final URL url;
  public final String apiKey;
  public final BatchedRequest body;
  private final Context context;
  private final PriorityJobQueue config;

  public Holder(URL url, BatchedRequest body, String apiKey) {
    this(url, apiKey, body, null, null);
  }

  public Holder(Context context, PriorityJobQueue config) {
    this(null, null, null, context, config);
  }

  private Holder(URL url, String apiKey, BatchedRequest body, Context context, PriorityJobQueue config) {
    this.url = url;
    this.apiKey = apiKey;
    this.body = body;
    this.context = context;
    this.config = config;
  }

  // Queues the upload job for the context, unless one for this or a later attempt is pending and force is off.
  public void schedule(TransportContext transportContext, int attemptNumber, boolean force) {
    // Needs the context-and-queue form of Holder, because context is null in the request form.
    JobScheduler scheduler = context.getSystemService(JobScheduler.class);
    // Equal package, backend, priority and extras give the same id, so each transport context maps
    // to one job slot; null extras hash as 0.
    int jobId = Objects.hash(context.getPackageName(), transportContext.backendName(), transportContext.priority().ordinal(),
        Arrays.hashCode(transportContext.extras()));
    JobInfo pending = scheduler.getPendingJob(jobId);
    // For example, a pending job at attempt 2 blocks attempts 1 and 2 but not 3, and with force
    // set the job is queued regardless.
    if (!force && pending != null && pending.getExtras().getInt("attemptNumber") >= attemptNumber) {
      return;
    }
    PersistableBundle extras = new PersistableBundle();
    extras.putString("backendName", transportContext.backendName());
    extras.putInt("priority", transportContext.priority().ordinal());
    extras.putInt("attemptNumber", attemptNumber);
    if (transportContext.extras() != null) {
      // The raw extras bytes travel as Base64 text under the key extras, and a context without
      // extras leaves that key out.
      extras.putString("extras", Base64.encodeToString(transportContext.extras(), Base64.DEFAULT));
    }
    ComponentName service = new ComponentName(context, "com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService");
    scheduler.schedule(new JobInfo.Builder(jobId, service)
        .setMinimumLatency(config.getScheduleDelay(transportContext.priority(), attemptNumber))
        .setRequiresDeviceIdle(config.values().get(transportContext.priority()).flags().contains(JobFlag.DEVICE_IDLE))
        .setExtras(extras)
        .build());
  }
}
