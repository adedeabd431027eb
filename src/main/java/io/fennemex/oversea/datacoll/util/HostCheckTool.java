/*
 * Checks a list of candidate URLs at the same time and reports the first one whose GET response
 * body equals its expected text. start() submits a coordinating task to the pool. That task wraps
 * each candidate in a CheckTask and hands them all to invokeAny, so the first task to return a
 * result wins and the rest are cancelled. The listener then gets that CheckResult, or null if
 * every check failed, the 60-second limit passed or the wait was interrupted. The pool is shut
 * down at the end of the run, so start() is meant to be called once per instance.
 */
package io.fennemex.oversea.datacoll.util;

import android.content.Context;
import android.text.TextUtils;

import io.fennemex.oversea.datacoll.request.RequestManager;
import io.fennemex.oversea.datacoll.volley.Request;
import io.fennemex.oversea.datacoll.volley.Response;
import io.fennemex.oversea.datacoll.volley.VolleyError;
import io.fennemex.oversea.datacoll.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class HostCheckTool {

    /**
     * Overall limit in milliseconds (60,000) for invokeAny to produce a successful check.
     */
    private static final int TIMEOUT    = 1000 * 60;

    private Context context;

    private ExecutorService executorService;
    /**
     * A candidate's position in this list becomes the index carried by its CheckResult.
     */
    private final List<CheckCandidate> candidates;

    private CheckResultListener listener;

    public HostCheckTool(Context context, List<CheckCandidate> candidates, CheckResultListener listener) {
        this.context = context;
        this.candidates = candidates;
        this.listener = listener;

        // one thread more than the processors: start() holds one while the checks run on the others
        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    }

    /**
     * Returns at once; the checks and the listener callback run on a pool thread, not on the
     * caller's thread.
     */
    public void start() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<Callable<CheckResult>> tasks = new ArrayList<>();
                for (int i = 0; i < candidates.size(); i++) {
                    // The index lets the receiver tell which candidate won: with candidates [A, B]
                    // and only B matching, the result has B's URL and index 1.
                    CheckTask task = new CheckTask(context, candidates.get(i), i);
                    tasks.add(task);
                }

                CheckResult ret = null;
                try {
                    // invokeAny returns the first task that completes without throwing, and a
                    // CheckTask throws on mismatch or error, so failed checks are skipped. If all
                    // throw, it raises ExecutionException; if none succeeds in time,
                    // TimeoutException. An empty task list makes invokeAny throw
                    // IllegalArgumentException, which these catches do not cover, so the listener
                    // is only reached when there is at least one candidate.
                    ret = executorService.invokeAny(tasks, TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                } finally {
                    // Shutting down in finally frees the pool threads whether or not a check
                    // succeeded; any later execute on this pool is rejected.
                    executorService.shutdown();
                }

                // ret stays null on every failure path, so listeners must handle a null result.
                if (null != listener) {
                    listener.onResult(ret);
                }
            }
        });
    }

    public interface CheckResultListener {
        void onResult(CheckResult result);
    }

    public static class CheckCandidate {
        final String url;
        final String expected;

        public String getUrl() {
            return url;
        }

        public String getExpected() {
            return expected;
        }

        public CheckCandidate(String url, String expected) {
            this.url = url;
            this.expected = expected;
        }
    }

    public static class CheckResult {
        private final String url;
        private final int index;
        /**
         * CheckTask never sets this, so it stays 0 unless a caller sets it.
         */
        private int result;

        public CheckResult(String url, int index) {
            this.url = url;
            this.index = index;
        }

        public String getUrl() {
            return url;
        }

        public int getIndex() {
            return index;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    /**
     * Runs one probe: it sends a GET for its candidate through RequestManager and blocks its pool
     * thread until Volley calls back.
     */
    private static class CheckTask implements Callable<CheckResult> {

        private CheckCandidate candidate;
        private int index;
        /**
         * Written on the callback thread and read after latch.await(); the countDown/await pair
         * makes the write visible to call().
         */
        private CheckResult result;
        private Context context;

        public CheckTask(Context context, CheckCandidate candidate, int index) {
            this.context = context;
            this.candidate = candidate;
            this.index = index;
        }

        @Override
        public CheckResult call() throws Exception {
            LogUtil.d("HostCheckTool", "check " + index + ", " + candidate.getUrl());
            final CountDownLatch latch = new CountDownLatch(1);
            String url = candidate.getUrl();
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Compares the exact text; TextUtils.equals also treats two nulls as equal.
                    if(TextUtils.equals(response, candidate.getExpected())) {
                        result = new CheckResult(candidate.getUrl(), index);
                    }

                    // Counted down on both match and mismatch, so call() never waits for a second
                    // callback.
                    latch.countDown();
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    latch.countDown();
                }
            };

            StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);

            RequestManager.startRequest(context, request);

            // Has no timeout of its own; invokeAny's limit bounds it by cancelling, and so
            // interrupting, tasks that are still running.
            latch.await();

            if (result != null) {
                return result;
            } else {
                // Throwing rather than returning null is what makes invokeAny treat this candidate
                // as failed and keep waiting for another.
                throw new Exception(String.format("check %s failed, index=%d", candidate.getUrl(), index));
            }
        }
    }
}
