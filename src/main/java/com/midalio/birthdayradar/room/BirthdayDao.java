/*
 * Room generates the birthdays table access: a LiveData query that emits again whenever the table
 * changes, and insert, update and delete calls that match rows by primary key.
 */
package com.midalio.birthdayradar.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BirthdayDao {

    /**
     * There is no ORDER BY, so rows come back in no set order.
     */
    @Query("SELECT * FROM birthdays")
    LiveData<List<Birthday>> getAll();

    @Insert
    void insert(Birthday birthday);

    @Update
    void update(Birthday birthday);

    @Delete
    void delete(Birthday birthday);
}
