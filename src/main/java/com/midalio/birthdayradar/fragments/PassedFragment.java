/*
 * Lists the birthdays whose date this year is already behind today, most recent first. It shares
 * the activity-scoped BirthdayViewModel. Each time the birthday list emits, it filters that list,
 * sorts the result and hands it to its own BirthdayAdapter.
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

public class PassedFragment extends Fragment {

    private BirthdayAdapter adapter;
    private BirthdayViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passed, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new BirthdayAdapter(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Scoping to requireActivity lets fragments of the same activity share one ViewModel.
        // Observing with getViewLifecycleOwner stops updates once this view is destroyed.
        viewModel = new ViewModelProvider(requireActivity()).get(BirthdayViewModel.class);
        viewModel.getAllBirthdays().observe(getViewLifecycleOwner(), birthdays -> {
            List<Birthday> filtered = new ArrayList<>();
            for (Birthday b : birthdays) {
                // The strict isBefore leaves out a birthday that falls today, which
                // UpcomingFragment keeps.
                if (isBirthdayPassedThisYear(b.birthDate)) {
                    filtered.add(b);
                }
            }

            // Sort passed birthdays by most recently passed first
            Collections.sort(filtered, (b1, b2) -> {
                LocalDate now = LocalDate.now();
                LocalDate d1 = LocalDate.parse(b1.birthDate);
                LocalDate d2 = LocalDate.parse(b2.birthDate);

                LocalDate thisYearBday1 = d1.withYear(now.getYear());
                LocalDate thisYearBday2 = d2.withYear(now.getYear());

                // Every item reaching here has already passed this year, so these year shifts
                // leave it unchanged and the dates compared are this year's.
                if (!thisYearBday1.isBefore(now)) thisYearBday1 = thisYearBday1.minusYears(1);
                if (!thisYearBday2.isBefore(now)) thisYearBday2 = thisYearBday2.minusYears(1);

                // The reversed operands sort in descending order. With today 2024-06-10, a June 1
                // birthday comes before a March 5 one.
                return thisYearBday2.compareTo(thisYearBday1); // most recent first
            });

            adapter.setList(filtered);
        });

        return view;
    }

    /**
     * dateStr must be ISO yyyy-MM-dd or parse throws. withYear turns Feb 29 into Feb 28 in
     * non-leap years.
     */
    private boolean isBirthdayPassedThisYear(String dateStr) {
        LocalDate today = LocalDate.now();
        LocalDate bday = LocalDate.parse(dateStr);
        LocalDate thisYear = bday.withYear(today.getYear());
        return thisYear.isBefore(today);
    }
}
