package b.C;

import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

/** Stand-in under the build's name for WorkManager: a() getInstance, a(tag) getWorkInfosByTagLiveData. */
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
}
