/*
 * Stand-in for Google Play services' Task: the outcome of one asynchronous call (a result or an
 * exception). Listeners run on the main thread, also when added after the task has completed.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<Runnable> mListeners = new ArrayList<>();
    private boolean mComplete = false;
    private TResult mResult = null;
    private Exception mException = null;

    Task() {
    }

    synchronized void complete(TResult result, Exception exception) {
        if (mComplete) {
            throw new IllegalStateException("Task is already complete");
        }
        mComplete = true;
        mResult = result;
        mException = exception;
        for (Runnable listener : mListeners) {
            post(listener);
        }
        mListeners.clear();
    }

    private static void post(Runnable listener) {
        new Handler(Looper.getMainLooper()).post(listener);
    }

    private synchronized Task<TResult> add(Runnable listener) {
        if (mComplete) {
            post(listener);
        } else {
            mListeners.add(listener);
        }
        return this;
    }

    public synchronized boolean isSuccessful() {
        return mComplete && mException == null;
    }

    public synchronized TResult getResult() {
        if (!mComplete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (mException != null) {
            // A failed task throws a plain RuntimeException wrapping its exception here, where
            // Play services throws RuntimeExecutionException.
            throw new RuntimeException(mException);
        }
        return mResult;
    }

    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (mException != null && exceptionType.isInstance(mException)) {
            throw exceptionType.cast(mException);
        }
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return add(() -> listener.onComplete(this));
    }

    /** The activity is not watched: the listener runs on the main thread like the others. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return add(() -> {
            if (isSuccessful()) {
                listener.onSuccess(mResult);
            }
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return add(() -> {
            if (mException != null) {
                listener.onFailure(mException);
            }
        });
    }

    /**
     * The activity argument is ignored here, unlike Play services, which removes an
     * activity-scoped listener once that activity stops.
     */
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    /** No stand-in task is ever cancelled, so these listeners are never called. */
    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return this;
    }

    public Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        return this;
    }
}
