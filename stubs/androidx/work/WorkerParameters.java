// Stand-in for androidx.work.WorkerParameters (work-runtime is served by no registry here): carries the input data.
package androidx.work;

public final class WorkerParameters {

    final Data inputData;

    WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}
