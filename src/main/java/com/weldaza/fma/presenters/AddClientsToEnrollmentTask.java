/*
 * Enrolls clients in a class schedule by building an AddClientsToEnrollmentRequest, handing it to
 * the TaskPresenter machinery and reporting the result through the callback. start works out an
 * optional start date and calls startRequest, which stores the request in currentRequest before
 * calling execute(). The success and error handlers both clear currentRequest and the running flag
 * before they notify the callback. Because of that, retry() can re-send only a request that has
 * not yet finished; once it has finished, retry() reports an error built from the retry string
 * instead.
 */
package com.weldaza.fma.presenters;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.Application;
import com.weldaza.fma.error.ApiException;
import com.weldaza.fma.model.AddClientsToEnrollmentsResponse;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.network.requests.mbo.AddClientsToEnrollmentRequest;
import com.weldaza.fma.storage.CredentialsManager;

import java.util.Calendar;
import java.util.Date;

public class AddClientsToEnrollmentTask
        extends TaskPresenter<AddClientsToEnrollmentsResponse, AddClientsToEnrollmentTask.AddClientsToEnrollmentCallback> {
    // the current request is saved as it may need to be retried.
    private AddClientsToEnrollmentRequest currentRequest;

    public interface AddClientsToEnrollmentCallback extends TaskPresenter.Callback {
        void onClientsAdded(ClassSchedule classSchedule, AddClientsToEnrollmentsResponse response);
    }

    public AddClientsToEnrollmentTask(Fragment owner, CredentialsManager session, AddClientsToEnrollmentCallback callback) {
        super(owner, session, callback);
    }

    /**
     * The success lambda captures classSchedule, so the callback receives the same schedule that
     * was submitted rather than one read back from the response.
     */
    private void startRequest(ClassSchedule classSchedule, Date startDate) {
        currentRequest = new AddClientsToEnrollmentRequest(classSchedule.getId(),
                startDate, true, this::onRequestError, response -> onRequestSuccess(classSchedule, response));
        execute();
    }

    private void onRequestError(VolleyError error) {
        setRunning(false);
        currentRequest = null;
        AddClientsToEnrollmentCallback callback = getCallback();
        if (callback != null) {
            callback.onError(error);
        }
    }

    private void onRequestSuccess(ClassSchedule classSchedule, AddClientsToEnrollmentsResponse response) {
        currentRequest = null;
        setRunning(false);
        AddClientsToEnrollmentCallback callback = getCallback();
        if (callback != null) {
            callback.onClientsAdded(classSchedule, response);
        }
    }

    /**
     * With no pending request nothing is sent again, and the callback gets an ApiException built
     * from the retry string resource; setRunning(false) comes first so the task does not appear
     * busy.
     */
    @Override
    protected void retry() {
        if (currentRequest != null) {
            setRunning(true);
            currentRequest.execute();
        } else {
            setRunning(false);
            AddClientsToEnrollmentCallback callback = getCallback();
            if (callback != null) {
                ApiException error = new ApiException(Application.getInstance()
                        .getString(R.string.retry));
                callback.onError(error);
            }
        }
    }

    public void start(ClassSchedule classSchedule) {
        // A start date is only passed once the class schedule has already started.
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.setTime(classSchedule.getStartDate());
        // Example: a schedule that starts tomorrow makes now.before(start) true, so startDate is
        // null; one that began last week gives the current time.
        final Date startDate = now.before(start) ? null : now.getTime();

        startRequest(classSchedule, startDate);
    }
}
