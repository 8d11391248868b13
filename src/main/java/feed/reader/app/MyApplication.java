package feed.reader.app;

import android.app.Application;

import app.db.repo.EntryRepository;
import app.support.AppExecutors;

import feed.reader.app.db.AppDatabase;

public class MyApplication extends Application {
    public AppExecutors appExecutors;

    @Override
    public void onCreate() {
        super.onCreate();
        appExecutors = new AppExecutors();
    }

    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this, appExecutors);
    }

    public EntryRepository getRepository() {
        return EntryRepository.getInstance(getDatabase());
    }
}
