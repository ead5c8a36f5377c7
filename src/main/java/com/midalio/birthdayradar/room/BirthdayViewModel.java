/*
 * Gives screens one access point to the stored birthdays. Reads return the DAO's LiveData
 * directly. Insert, update and delete are queued on one static single-thread executor shared by
 * every instance, so writes run one at a time in call order.
 */
package com.midalio.birthdayradar.room;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Room refuses writes on the main thread, so they run on a background executor.
 */
public class BirthdayViewModel extends AndroidViewModel {

    /**
     * Being static, the executor outlives each view model. For example, an insert followed by a
     * delete of the same row runs in that order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final BirthdayDao dao;

    public BirthdayViewModel(Application application) {
        super(application);
        dao = BirthdayDatabase.getInstance(application).birthdayDao();
    }

    public LiveData<List<Birthday>> getAllBirthdays() {
        // Room runs LiveData queries off the main thread itself, so reads need no executor.
        return dao.getAll();
    }

    public void insert(Birthday birthday) {
        executor.execute(() -> dao.insert(birthday));
    }

    public void update(Birthday birthday) {
        executor.execute(() -> dao.update(birthday));
    }

    public void delete(Birthday birthday) {
        executor.execute(() -> dao.delete(birthday));
    }
}
