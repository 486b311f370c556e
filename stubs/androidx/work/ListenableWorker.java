// Stand-in for androidx.work.ListenableWorker (work-runtime is served by no registry here).
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    private final Context context;
    private final WorkerParameters params;

    /**
     * Stores a null context or parameters unchecked; work-runtime throws for either.
     */
    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public abstract static class Result {
        public static Result success() {
            return new Result() {
            };
        }
    }
}
