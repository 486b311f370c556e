// Stand-in for androidx.work.WorkManager (work-runtime is served by no registry here): runs each request's
// worker on the main Looper after its delay, with the application context, and cancels pending ones by tag.
package androidx.work;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class WorkManager {

    private static WorkManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OneTimeWorkRequest> pending = new ArrayList<>();

    public static synchronized WorkManager getInstance() {
        if (instance == null) {
            instance = new WorkManager();
        }
        return instance;
    }

    public void enqueue(OneTimeWorkRequest request) {
        pending.add(request);
        // doWork runs on the main Looper here; the library runs Workers on a background executor.
        handler.postDelayed(() -> {
            pending.remove(request);
            Context context = ActivityThread.currentApplication();
            try {
                request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.inputData)).doWork();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, request, request.delayMs);
    }

    public void cancelAllWorkByTag(String tag) {
        for (OneTimeWorkRequest request : new ArrayList<>(pending)) {
            if (request.tags.contains(tag)) {
                pending.remove(request);
                handler.removeCallbacksAndMessages(request);
            }
        }
    }
}
