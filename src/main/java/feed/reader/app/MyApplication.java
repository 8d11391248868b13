/*
 * Creates the shared executors once per process and sets Remote Config defaults and ad network
 * setup at start. The database is built on the first getDatabase call and kept by
 * AppDatabase.getInstance, and the repository is obtained from it.
 */
package feed.reader.app;

import android.app.Application;

import app.db.repo.EntryRepository;
import app.support.AdNetworkInit;
import app.support.AppExecutors;

import feed.reader.app.db.AppDatabase;

public class MyApplication extends Application {
    public AppExecutors appExecutors;

    @Override
    public void onCreate() {
        super.onCreate();
        appExecutors = new AppExecutors();
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(this, com.congonews.mic.R.xml.remote_config_defaults);
        AdNetworkInit.initialize(this);
    }

    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this, appExecutors);
    }

    public EntryRepository getRepository() {
        return EntryRepository.getInstance(getDatabase());
    }
}
