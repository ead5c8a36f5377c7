/*
 * Shows one row per Birthday in a RecyclerView, filling in the name, the date, an age line and a
 * day count, each worked out from the ISO birth date against today's date. Callers hand it a list
 * through setList, and every bind reads that list by position. Each row's menu icon opens a popup
 * that either starts AddEditBirthdayActivity with the row's fields or deletes the row through a
 * BirthdayViewModel. That ViewModel is looked up from the context given to the constructor.
 */
package com.midalio.birthdayradar.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.birthdayradar.AddEditBirthdayActivity;
import com.midalio.birthdayradar.R;
import com.midalio.birthdayradar.room.Birthday;
import com.midalio.birthdayradar.room.BirthdayViewModel;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public class BirthdayAdapter extends RecyclerView.Adapter<BirthdayAdapter.BirthdayViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before the first setList call.
     */
    private List<Birthday> list = new ArrayList<>();
    /**
     * Used for popups, intents and the delete path. The delete path casts it to
     * ViewModelStoreOwner, so it must be one (an activity, for example) or delete throws
     * ClassCastException.
     */
    private Context context;

    public BirthdayAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Birthday> birthdays) {
        // The given list is kept by reference, not copied, and notifyDataSetChanged then rebinds
        // every visible row.
        this.list = birthdays;
        notifyDataSetChanged();
    }

    @Override
    public BirthdayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_birthday, parent, false);
        return new BirthdayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BirthdayViewHolder holder, int position) {
        Birthday b = list.get(position);
        holder.name.setText(b.name);
        holder.date.setText(b.birthDate);
        holder.status.setText(getAgeStatus(b.birthDate));
        // The age and day texts both re-parse birthDate and read the current date, so a row shows
        // values for the day it was bound.
        setDaysText(b.birthDate, holder.leftDays, holder.leftDaysStatus);

        // Setup PopupMenu for more options
        holder.menu.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(context, v);
            popup.getMenuInflater().inflate(R.menu.menu_item, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.menu_edit) {
                    Intent i = new Intent(context, AddEditBirthdayActivity.class);
                    // These extra keys are plain strings, so whatever reads them must use the same
                    // names.
                    i.putExtra("id", b.id);
                    i.putExtra("name", b.name);
                    i.putExtra("birthDate", b.birthDate);
                    context.startActivity(i);
                } else if (item.getItemId() == R.id.menu_delete) {
                    // Delete via ViewModel
                    BirthdayViewModel vm = new ViewModelProvider((ViewModelStoreOwner) context)
                            .get(BirthdayViewModel.class);
                    // When the context is the host activity, this provider returns the same
                    // ViewModel instance the fragments observe, so their lists refresh after the
                    // delete.
                    vm.delete(b);
                }
                return true;
            });
            popup.show();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * dob must be ISO yyyy-MM-dd or parse throws. Until the birthday passes it reads "Turning" with
     * the age reached this year, the birthday itself included. Example: born 2000-06-10, today
     * 2024-06-10 gives "Turning 24".
     */
    private String getAgeStatus(String dob) {
        LocalDate birthDate = LocalDate.parse(dob);
        LocalDate now = LocalDate.now();
        // In the passed case the Period years equal the year difference. For example, born
        // 2000-03-01 with today 2024-06-10 gives "Turned 24 this year".
        int age = Period.between(birthDate, now).getYears();
        // withYear maps a Feb 29 birth date to Feb 28 in non-leap years, so such a birthday counts
        // as passed from Mar 1.
        boolean passed = birthDate.withYear(now.getYear()).isBefore(now);
        return passed ? "Turned " + age + " this year" : "Turning " + (now.getYear() - birthDate.getYear()) + " this year";
    }

    /**
     * Compares this year's birthday with today and picks one of three texts. With today
     * 2024-06-10, a birth date of 2000-06-01 shows "9" and "days passed", and 2000-06-15 shows "5"
     * and "days left". A passed date always counts back and never forward to next year's birthday.
     */
    private void setDaysText(String dob, TextView leftDays, TextView leftDaysStatus) {
        LocalDate birthDate = LocalDate.parse(dob);
        LocalDate today = LocalDate.now();
        LocalDate thisYearBirthday = birthDate.withYear(today.getYear());

        if (thisYearBirthday.isBefore(today)) {
            // Passed this year
            long days = ChronoUnit.DAYS.between(thisYearBirthday, today);
            leftDays.setText(String.valueOf(days));
            leftDaysStatus.setText("days passed");
        } else if (thisYearBirthday.isEqual(today)) {
            // Birthday today
            leftDays.setText("🎉 Birthday today!");
            // The status is cleared because a recycled row view may still hold "days left" or
            // "days passed" from an earlier bind.
            leftDaysStatus.setText("");
        } else {
            // Upcoming this year
            long days = ChronoUnit.DAYS.between(today, thisYearBirthday);
            leftDays.setText(String.valueOf(days));
            leftDaysStatus.setText("days left");
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class BirthdayViewHolder extends RecyclerView.ViewHolder {
        TextView name, date, status, leftDays, leftDaysStatus;
        ImageView menu;

        BirthdayViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            date = itemView.findViewById(R.id.tvDate);
            status = itemView.findViewById(R.id.tvStatus);
            leftDays = itemView.findViewById(R.id.tvLeftDays);
            leftDaysStatus = itemView.findViewById(R.id.tvLeftDaysStatus);
            menu = itemView.findViewById(R.id.ivMenu);
        }
    }
}
