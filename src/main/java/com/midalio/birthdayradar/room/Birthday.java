package com.midalio.birthdayradar.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved birthday; birthDate is ISO yyyy-MM-dd, which the lists parse.
 */
@Entity(tableName = "birthdays")
public class Birthday {

    /**
     * 0 means not yet saved; Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String name;
    public String birthDate;
}
