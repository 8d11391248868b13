package b.C;

import androidx.lifecycle.LiveData;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

/**
 * The build's name for WorkManager, handing on to it: a() getInstance, a(tag) getWorkInfosByTagLiveData,
 * a(name, policy, request) beginUniqueWork.
 */
public final class r {
    public final WorkManager workManager;

    private r(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static r a() {
        return new r(WorkManager.getInstance());
    }

    public LiveData<List<WorkInfo>> a(String tag) {
        return workManager.getWorkInfosByTagLiveData(tag);
    }

    public WorkContinuation a(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        return workManager.beginUniqueWork(uniqueWorkName, policy, request);
    }
}
