/*
 * Builds the Room database file "birthday_database" once per process and hands out its DAO. The
 * method is synchronized, so two first callers cannot build two instances.
 */
package com.midalio.birthdayradar.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {Birthday.class}, version = 1, exportSchema = false)
public abstract class BirthdayDatabase extends RoomDatabase {

    private static BirthdayDatabase instance;

    public abstract BirthdayDao birthdayDao();

    public static synchronized BirthdayDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton holds no activity.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    BirthdayDatabase.class, "birthday_database").build();
        }
        return instance;
    }
}
