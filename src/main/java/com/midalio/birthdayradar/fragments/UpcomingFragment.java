/*
 * Lists the birthdays whose date this year is today or still ahead, nearest first. Like
 * PassedFragment, it observes the activity-scoped BirthdayViewModel, filters each emitted list,
 * sorts it and gives it to its own BirthdayAdapter. Its filter is the negation of
 * PassedFragment's, so each birthday lands in exactly one of the two lists.
 */
package com.midalio.birthdayradar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.birthdayradar.R;
import com.midalio.birthdayradar.adapters.BirthdayAdapter;
import com.midalio.birthdayradar.room.Birthday;
import com.midalio.birthdayradar.room.BirthdayViewModel;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpcomingFragment extends Fragment {

    private BirthdayAdapter adapter;
    private BirthdayViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new BirthdayAdapter(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(requireActivity()).get(BirthdayViewModel.class);
        viewModel.getAllBirthdays().observe(getViewLifecycleOwner(), birthdays -> {
            List<Birthday> filtered = new ArrayList<>();
            for (Birthday b : birthdays) {
                // Negating the strict isBefore keeps a birthday that falls today, so it appears
                // here and not in PassedFragment.
                if (!isBirthdayPassed(b.birthDate)) {
                    filtered.add(b);
                }
            }

            // Sort by days left (ascending: nearest first)
            Collections.sort(filtered, (b1, b2) -> {
                // Filtered items are never before today, so the plusYears branches leave them
                // unchanged and this compares this year's dates.
                LocalDate now = LocalDate.now();
                LocalDate d1 = LocalDate.parse(b1.birthDate);
                LocalDate d2 = LocalDate.parse(b2.birthDate);

                LocalDate nextBday1 = d1.withYear(now.getYear());
                if (nextBday1.isBefore(now)) {
                    nextBday1 = nextBday1.plusYears(1);
                }
                LocalDate nextBday2 = d2.withYear(now.getYear());
                if (nextBday2.isBefore(now)) {
                    nextBday2 = nextBday2.plusYears(1);
                }

                // Sorts in ascending order. With today 2024-06-10, a birthday falling today comes
                // before June 15, which comes before December 1.
                return nextBday1.compareTo(nextBday2);
            });

            adapter.setList(filtered);
        });

        return view;
    }

    /**
     * dateStr must be ISO yyyy-MM-dd or parse throws. A Feb 29 birth date counts as Feb 28 in
     * non-leap years.
     */
    private boolean isBirthdayPassed(String dateStr) {
        LocalDate today = LocalDate.now();
        LocalDate bday = LocalDate.parse(dateStr);
        return bday.withYear(today.getYear()).isBefore(today);
    }
}
