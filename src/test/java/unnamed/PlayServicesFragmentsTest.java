/*
 * Checks small Play services task helpers against the Tasks API, all run on a direct executor so
 * callbacks finish before the assertions. Continuation listeners complete a ResultTask with the
 * continuation's value or its exception. A cancellable failure listener passes on failures but
 * nothing after cancel. A completion call turns remote errors and failed statuses into
 * ApiException failures. A converter stores each result into one caller response, and a dynamite
 * version policy chooses between local and remote modules.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesFragmentsTest {
    /**
     * Each command runs on the calling thread, so every listener has finished when onComplete
     * returns.
     */
    private static final Executor DIRECT = Runnable::run;

    @Test
    public void continuationsCompleteTheirTaskWithTheOutcome() {
        // Doubles the input into text and throws for negatives, giving one success path and one
        // failure path.
        Continuation<Integer, String> twice = task -> {
            if (task.getResult() < 0) {
                throw new IllegalArgumentException("negative");
            }
            return "" + task.getResult() * 2;
        };
        ResultTask<String> ok = new ResultTask<>();
        // The input 21 doubles to the text 42, which becomes the result of the ResultTask's task.
        new ContinuationCompleteListener<>(DIRECT, twice, ok).onComplete(Tasks.forResult(21));
        assertEquals("42", ok.getTask().getResult());

        ResultTask<String> failed = new ResultTask<>();
        new ContinuationCompleteListener<>(DIRECT, twice, failed).onComplete(Tasks.forResult(-1));
        // An exception thrown in the continuation fails the task with that exception type instead
        // of escaping from onComplete.
        assertTrue(failed.getTask().getException() instanceof IllegalArgumentException);

        // This continuation returns a further task, or null for 0.
        Continuation<Integer, Task<String>> next = task -> task.getResult() == 0 ? null : Tasks.forResult("n" + task.getResult());
        ResultTask<String> chained = new ResultTask<>();
        new TaskCompletion<>(DIRECT, next, chained).onComplete(Tasks.forResult(7));
        // The listener waits on the returned task and copies its result, so 7 gives n7.
        assertEquals("n7", chained.getTask().getResult());
        ResultTask<String> none = new ResultTask<>();
        new TaskCompletion<>(DIRECT, next, none).onComplete(Tasks.forResult(0));
        // A null task from the continuation fails the outcome with NullPointerException.
        assertTrue(none.getTask().getException() instanceof NullPointerException);
    }

    @Test
    public void failureListenerHearsOnlyFailuresAndNothingOnceCancelled() {
        final List<Exception> heard = new ArrayList<>();
        OnFailureListener record = heard::add;
        Exception boom = new IllegalStateException("boom");

        // A successful task does not reach the failure listener.
        new CancellableFailureListener<Object>(DIRECT, record).onComplete(Tasks.forResult(new Object()));
        new CancellableFailureListener<Object>(DIRECT, record).onComplete(Tasks.forException(boom));
        CancellableFailureListener<Object> cancelled = new CancellableFailureListener<>(DIRECT, record);
        // Cancelling before completion makes the later failure be dropped.
        cancelled.cancel();
        cancelled.onComplete(Tasks.forException(new IllegalStateException("late")));

        assertEquals(1, heard.size());
        // Only the failure from the uncancelled listener was heard, and it is the very same
        // exception object.
        assertSame(boom, heard.get(0));
    }

    @Test
    public void taskCompletionCallTurnsStatusesAndRemoteErrorsIntoTaskFailures() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // Here doExecute throws RemoteException, the failure path under test.
        TaskCompletionCall<String> call = new TaskCompletionCall<String>(0, source) {
            @Override
            protected void doExecute(GoogleApiManager.zza<?> manager) throws RemoteException {
                throw new RemoteException("gone");
            }
        };
        // Running through zza catches the RemoteException and fails the source's task instead of
        // throwing.
        call.zza(new GoogleApiManager.zza<>(null));
        Task<String> task = source.getTask();
        assertFalse(task.isSuccessful());
        // The remote error turns into an ApiException with status code 19, not the RemoteException
        // itself.
        assertEquals(19, ((ApiException) task.getException()).getStatusCode());

        TaskCompletionSource<String> second = new TaskCompletionSource<>();
        // The Status form of zza fails the task with an ApiException that keeps the status's own
        // code, 8 here.
        new TaskCompletionCall<String>(0, second) {
            @Override
            protected void doExecute(GoogleApiManager.zza<?> manager) {
            }
        }.zza(new Status(8));
        assertEquals(8, ((ApiException) second.getTask().getException()).getStatusCode());
    }

    /**
     * Exposes the protected getResult so the test can see what the converter stored.
     */
    static class StatusResponse extends Response<Status> {
        Status result() {
            return getResult();
        }
    }

    @Test
    public void responseConverterFillsTheCallersResponseWithEachResult() {
        StatusResponse response = new StatusResponse();
        ResponseResultConverter converter = new ResponseResultConverter(response);
        // convert returns the same response object on every call and replaces its stored result
        // with the latest one.
        assertSame(response, converter.convert(Status.RESULT_CANCELED));
        assertSame(Status.RESULT_CANCELED, response.result());
        assertSame(response, converter.convert(Status.RESULT_SUCCESS));
        assertSame(Status.RESULT_SUCCESS, response.result());
    }

    /**
     * Builds a version source with fixed local and remote versions that ignores the context and
     * the module name.
     */
    private static DynamiteModule.VersionPolicy.IVersions versions(final int local, final int remote) {
        return new DynamiteModule.VersionPolicy.IVersions() {
            @Override
            public int getLocalVersion(Context context, String name) {
                return local;
            }

            @Override
            public int getRemoteVersion(Context context, String name, boolean forceStaging) {
                return remote;
            }
        };
    }

    @Test
    public void highestOrLocalPolicyPrefersTheLocalModuleOnATie() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DynamiteVersionPolicy2 policy = new DynamiteVersionPolicy2();
        // Selection 0 means neither side has a module. -1 picks local, as in the 3 and 3 tie and
        // when remote is 0. 1 picks remote when it is newer, as with 0 against 2 and 2 against 5.
        assertEquals(0, policy.selectModule(context, "m", versions(0, 0)).selection);
        assertEquals(-1, policy.selectModule(context, "m", versions(3, 3)).selection);
        assertEquals(-1, policy.selectModule(context, "m", versions(4, 0)).selection);
        assertEquals(1, policy.selectModule(context, "m", versions(0, 2)).selection);
        assertEquals(1, policy.selectModule(context, "m", versions(2, 5)).selection);
    }
}
