/*
 * Loads the navigation state by starting a Kotlin coroutine from Java that calls
 * GetNavigationState with default profile params. refresh first resets state to empty. The
 * anonymous Continuation then receives the result, stores it when it is a NavigationState, and
 * tells the listener in every case. getState, isReady and isLoading all read the stored state.
 */
package com.weldaza.fma.presenters;

import androidx.annotation.NonNull;

import com.weldaza.fma.feature.navigation.presentation.listener.NavigationLoadListener;
import com.weldaza.fma.feature.navigation.presentation.usecase.GetNavigationState;
import com.weldaza.fma.feature.navigation.presentation.usecase.model.NavigationState;
import com.weldaza.fma.feature.profile.domain.model.info.ProfileInfo;
import com.weldaza.fma.feature.profile.domain.model.params.ProfileParams;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Dispatchers;

public class SuspendedDataLoader extends BasePresenter {

    private final GetNavigationState repository;
    protected NavigationLoadListener listener;
    private NavigationState state = NavigationState.empty();

    public SuspendedDataLoader(NavigationLoadListener listener, GetNavigationState repository) {
        this.listener = listener;
        this.repository = repository;
        resetState();
    }

    /**
     * The signature matches a suspend function as seen from Java, so it can be passed as the block
     * to startCoroutine.
     */
    private Object loadState(Continuation<? super NavigationState> continuation) {
        return repository.execute(ProfileParams.createDefault(), continuation);
    }

    private void resetState() {
        state = NavigationState.empty();
    }

    public ProfileInfo getState() {
        return state.getProfileInfo();
    }

    public void refresh() {
        resetState();

     ContinuationKt.<NavigationState>startCoroutine(this::loadState, new Continuation<NavigationState>() {
      @Override
      public CoroutineContext getContext() {
          // Adding the main dispatcher to the context makes the coroutine, and with it resumeWith,
          // run on the main thread.
          return EmptyCoroutineContext.INSTANCE.plus(Dispatchers.getMain());
      }

      @Override
      public void resumeWith(@NonNull Object o) {
       if (listener != null) {
        // From Java, a Kotlin Result arrives unboxed: a failure is a Result.Failure that holds the
        // exception, while success is the raw value. So a NavigationState is stored, and any other
        // value only triggers onLoaded.
        if (o instanceof Result.Failure) {
         listener.onLoadFailed((Exception) ((Result.Failure) o).exception);
        } else if (o instanceof NavigationState) {
         SuspendedDataLoader.this.state = (NavigationState) o;
         listener.onLoaded();
        } else {
         listener.onLoaded();
        }
       }
      }
     });
    }

    public boolean isReady() {
        return state.isReady();
    }

    public boolean isLoading() {
        return state.isLoading();
    }
}
