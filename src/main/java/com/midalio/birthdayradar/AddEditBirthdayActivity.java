/*
 * Shows a form for a name and a date, prefilled from the launching intent's extras, and closes it
 * after saving. Save passes the entry to BirthdayViewModel, as an insert when the id is 0 or as an
 * update of that id otherwise. Tapping the date field opens a picker that starts at the field's
 * current date, or at today when the field is empty, and writes the chosen day back as text.
 */
package com.midalio.birthdayradar;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.midalio.birthdayradar.room.Birthday;
import com.midalio.birthdayradar.room.BirthdayViewModel;

import java.time.LocalDate;

/**
 * Adds a birthday, or edits the one whose "id", "name" and "birthDate" extras BirthdayAdapter
 * passes. The date picker writes ISO yyyy-MM-dd, the form the lists parse.
 */
public class AddEditBirthdayActivity extends AppCompatActivity {

    private EditText etName, etDate;
    /**
     * Zero marks a new entry: Room's autoGenerate key treats 0 as unset, so an insert gets a fresh
     * id.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_birthday);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
        etName = findViewById(R.id.etName);
        etDate = findViewById(R.id.etDate);

        // With no "id" extra, as when the add button starts this screen, the default 0 makes save
        // insert.
        id = getIntent().getIntExtra("id", 0);
        etName.setText(getIntent().getStringExtra("name"));
        etDate.setText(getIntent().getStringExtra("birthDate"));

        etDate.setOnClickListener(v -> {
            String text = etDate.getText().toString();
            // LocalDate.parse reads only ISO text, which is the form the picker callback writes.
            LocalDate date = text.isEmpty() ? LocalDate.now() : LocalDate.parse(text);
            // The picker counts months from 0 while LocalDate counts from 1, hence +1 in the
            // callback and -1 here. For example, month index 2 in the picker is month 3 in the
            // stored text.
            new DatePickerDialog(this,
                    (picker, year, month, day) -> etDate.setText(LocalDate.of(year, month + 1, day).toString()),
                    date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()).show();
        });
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String birthDate = etDate.getText().toString();
        // The name is trimmed first, so a name of only spaces counts as empty and nothing is
        // saved.
        if (name.isEmpty() || birthDate.isEmpty()) {
            Toast.makeText(this, "Please enter a name and a date", Toast.LENGTH_SHORT).show();
            return;
        }
        Birthday birthday = new Birthday();
        birthday.id = id;
        birthday.name = name;
        birthday.birthDate = birthDate;

        // The write runs on the view model's background executor, so finish() can return before
        // the row is stored.
        BirthdayViewModel viewModel = new ViewModelProvider(this).get(BirthdayViewModel.class);
        if (id == 0) {
            viewModel.insert(birthday);
        } else {
            viewModel.update(birthday);
        }
        finish();
    }
}
