package in.copybook.reciever_and_job_schedulars;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;

import in.copybook.appUtills.AppUtils;

/**
 * ClipBoardJobService is used to start ClipboardService in the background.
 */
public final class ClipBoardJobService extends JobService {

    /**
     * Holds this service as its Context; it is handed to the task so the task can start the
     * clipboard service after the job finishes.
     */
    private Context serviceContext = this;

    /**
     * Point of entry for the service.
     *
     * @param jobParameters the scheduled trigger parameters
     * @return true if the service has been started on a thread.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // The job is ended from the task's onPostExecute, not here, so the service must be kept
        // alive until then.
        new JobServiceStartTask(this, serviceContext).execute(jobParameters);
        // True tells the scheduler the job is still running until jobFinished is called.
        return true;
    }

    /**
     * This method get called when system has determined that you must stop execution of your job.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False asks the scheduler not to reschedule a job it stops early.
        return false;
    }

    /**
     * This static class run the Clipboard service in background asynchronously.
     */
    private static final class JobServiceStartTask extends AsyncTask<JobParameters, Void, JobParameters> {

        private final JobService jobService;
        private Context context;

        /**
         * @param jobService JobService [in] to hold jobservice instance to finish the job
         * @param context    Context [in] to start the service
         */
        public JobServiceStartTask(JobService jobService, Context context) {
            this.jobService = jobService;
            this.context = context;
        }

        @Override
        protected JobParameters doInBackground(JobParameters... jobParameters) {
            // Does no work and only passes the parameters through, so onPostExecute receives the
            // same JobParameters.
            return jobParameters[0];
        }

        /**
         * We are calling jobService.jobFinished(parameters, false);on postExecute  which is called on the UI thread
         * once the background work has finished to tell the job scheduler that the
         * job is completed and does not require on-going work.
         *
         * @param jobParameters JobParameters [in] for jobtask
         */
        @Override
        protected void onPostExecute(JobParameters jobParameters) {
            // The job is reported finished before the service start, with no reschedule requested.
            jobService.jobFinished(jobParameters, false);
            AppUtils.instance.startClipBoardService(context);
        }

    }

}
