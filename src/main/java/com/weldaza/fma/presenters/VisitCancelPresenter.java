/*
 * Presenter that asks the visit-cancel API to cancel a visit and reports the model or the failure
 * to the registered callback. The API is a Kotlin suspend function, called from Java through a
 * hand-made Continuation. Only the newest request reports: each call replaces the request token,
 * and a result whose token no longer matches is dropped. clear drops both the token and the
 * callback, so later results go nowhere.
 */
package com.weldaza.fma.presenters;

import com.weldaza.fma.schedule.api.VisitCancelApi;
import com.mindbodyonline.android.util.api.request.CancellableRequest;
import com.mindbodyonline.data.services.session.store.SessionStore;
import com.mindbodyonline.domain.VisitCancelStatus;
import com.mindbodyonline.domain.apiModels.VisitCancelModel;

import org.koin.java.KoinJavaComponent;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class VisitCancelPresenter extends BasePresenter {

    public interface VisitCancelCallback {

        void onSuccess(VisitCancelModel visitCancellation);

        void onError(Exception e);

    }

    private VisitCancelCallback callback;

    private CancellableRequest<VisitCancelModel> cancelCall;

    private boolean loading = false;

    @Override
    public void clear() {
        super.clear();
        // Loading is reset only when a request was in flight.
        if (cancelCall != null) {
            cancelCall.cancel();
            setLoading(false);
            cancelCall = null;
        }

        callback = null;
    }

    public VisitCancelCallback getCallback() {
        return callback;
    }

    public boolean isLoading() {
        return loading;
    }

    public void cancelVisit(long id, int locationId) {
        if (cancelCall != null) {
            cancelCall.cancel();
        }

        // An id of 0 never reaches the API. The callback gets a model marked CANCELLABLE at once,
        // and loading is left as it was.
        if (id == 0) {
            if (getCallback() != null) {

                VisitCancelModel model = new VisitCancelModel();
                model.isCancellable = VisitCancelStatus.CANCELLABLE.ordinal();
                getCallback().onSuccess(model);
            }
            return;
        }

        setLoading(true);
        // calling it off drops its answer: only the latest request reports
        final CancellableRequest<VisitCancelModel> call = () -> { };
        cancelCall = call;
        // The session id and the location id, as a string, go along with the visit id. On failure,
        // resumeWith receives a Result.Failure wrapping the exception; otherwise it receives the
        // model itself.
        KoinJavaComponent.<VisitCancelApi>inject(VisitCancelApi.class).getValue().cancelVisit(SessionStore.getCurrent().getId(), String.valueOf(locationId), id, new Continuation<VisitCancelModel>() {
            @Override public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override public void resumeWith(Object o) {
                // Comparing identity with the captured token discards the results of replaced or
                // cleared requests.
                if (cancelCall != call) {
                    return;
                }
                cancelCall = null;
                setLoading(false);
                if (o instanceof Result.Failure) {
                    if (getCallback() != null) {
                        getCallback().onError((Exception) ((Result.Failure) o).exception);
                    }
                } else {
                    if (getCallback() != null) {
                        getCallback().onSuccess((VisitCancelModel)o);
                    }
                }
            }
        });
    }

    public void setCallback(VisitCancelCallback visitCancellation) {
        callback = visitCancellation;
    }

    public void setLoading(boolean flag) {
        loading = flag;
    }

}
