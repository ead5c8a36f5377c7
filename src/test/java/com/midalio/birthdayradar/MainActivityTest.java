/*
 * Robolectric UI tests drive MainActivity and the form against the real Room database. Each test
 * empties the tables, starts the main screen, acts through views, popup menus and dialogs, then
 * polls a tab's adapter until its rows match. Writes run on the view model's background thread, so
 * checks go through waitFor rather than asserting at once. Expected rows come from row() and shown
 * rows from rows(int), both as "name date status" strings.
 */
package com.midalio.birthdayradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.midalio.birthdayradar.adapters.BirthdayAdapter;
import com.midalio.birthdayradar.room.Birthday;
import com.midalio.birthdayradar.room.BirthdayDatabase;
import com.midalio.birthdayradar.room.BirthdayViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    /** The database is a singleton that outlives each test, so it is emptied before the app starts. */
    @Before
    public void startWithEmptyDatabase() throws InterruptedException {
        // Room refuses clearAllTables on the main thread, so it runs on a worker thread that is
        // joined before the activity starts.
        Thread clear = new Thread(BirthdayDatabase.getInstance(RuntimeEnvironment.getApplication())::clearAllTables);
        clear.start();
        clear.join();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void startShowsToolbarTabsAndAddButton() {
        assertEquals("BirthdayRadar", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("Upcoming", tabs.getTabAt(0).getText());
        assertEquals("Passed", tabs.getTabAt(1).getText());
        assertTrue(main.findViewById(R.id.fab).isShown());
    }

    @Test
    public void addStoresBirthdayOnlyWithNameAndDate() {
        // Robolectric records the started intent instead of launching it; openForm builds the form
        // from that intent.
        main.findViewById(R.id.fab).performClick();
        AddEditBirthdayActivity form = openForm();
        ((EditText) form.findViewById(R.id.etName)).setText("Ann");
        // This first save has a name but no date, so it must show the toast and leave the form
        // open.
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter a name and a date", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        LocalDate born = LocalDate.now().minusYears(40);
        form.findViewById(R.id.etDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the picker's callback has filled the date field before
        // save is clicked.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.btnSave).performClick();
        assertTrue(form.isFinishing());
        // A birth on today's date 40 years back is not before that date, so it lands on tab 0 with
        // "Turning".
        waitFor(() -> rows(0).equals(List.of(row("Ann", born))));
    }

    @Test
    public void editFromRowMenuUpdatesThatRow() {
        LocalDate born = seed("Bob");
        // menu() acts on the first row of tab 0, the only row after seed().
        menu(R.id.menu_edit);
        AddEditBirthdayActivity form = openForm();
        EditText name = form.findViewById(R.id.etName);
        assertEquals("Bob", name.getText().toString());
        assertEquals(born.toString(), ((EditText) form.findViewById(R.id.etDate)).getText().toString());
        name.setText("Rob");
        form.findViewById(R.id.btnSave).performClick();
        waitFor(() -> rows(0).equals(List.of(row("Rob", born))));
    }

    @Test
    public void deleteFromRowMenuRemovesThatRow() {
        seed("Cy");
        menu(R.id.menu_delete);
        waitFor(() -> rows(0).isEmpty());
    }

    @Test
    public void upcomingTabListsTodayAndAheadNearestFirst() {
        List<LocalDate> born = seedAroundYear();
        waitFor(() -> rows(0).equals(rows(born, false)));
    }

    @Test
    public void passedTabListsPassedMostRecentFirst() {
        List<LocalDate> born = seedAroundYear();
        // Passed lists the most recent first, so the expected order is reversed.
        Collections.reverse(born);
        waitFor(() -> rows(1).equals(rows(born, true)));
    }

    /** Births 40 years ago on Jan 1, Jan 2, today and Dec 31, in date order: any day of the year. */
    private List<LocalDate> seedAroundYear() {
        // Shifting today back 40 years makes every seeded birth turn 40 this year. Sorting keeps
        // date order even on edge days: on Jan 2 the list is Jan 1, Jan 2, Jan 2 (today), Dec 31.
        LocalDate today = LocalDate.now().minusYears(40);
        List<LocalDate> born = Stream.of(today.withDayOfYear(1), today.withDayOfYear(2), today,
                today.withMonth(12).withDayOfMonth(31)).sorted().collect(Collectors.toList());
        // Each entry is named by its date string, so the rows can be told apart.
        born.forEach(b -> insert(b.toString(), b));
        return born;
    }

    private static List<String> rows(List<LocalDate> born, boolean passed) {
        // Births from today onward go to Upcoming and earlier ones to Passed. For example, on Mar
        // 5 the Jan 1 and Jan 2 births are Passed, while today and Dec 31 are Upcoming.
        return born.stream().filter(b -> passed(b) == passed).map(b -> row(b.toString(), b))
                .collect(Collectors.toList());
    }

    private LocalDate seed(String name) {
        LocalDate born = LocalDate.now().minusYears(40);
        insert(name, born);
        // Waits for the row to appear, so menu() has a row to click.
        waitFor(() -> rows(0).size() == 1);
        return born;
    }

    private void insert(String name, LocalDate born) {
        Birthday birthday = new Birthday();
        birthday.name = name;
        birthday.birthDate = born.toString();
        // Goes through the view model, so the write shares the app's executor and ordering.
        new ViewModelProvider(main).get(BirthdayViewModel.class).insert(birthday);
    }

    private void menu(int item) {
        // FragmentStateAdapter tags its fragments "f" plus the item id, which defaults to the
        // position, so "f0" is the Upcoming page.
        ViewGroup list = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("f0").getView();
        list.getChildAt(0).findViewById(R.id.ivMenu).performClick();
        // performIdentifierAction runs the chosen menu item without tapping it.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    private static boolean passed(LocalDate born) {
        // A birth before today's date 40 years back has already had its birthday this year.
        return born.isBefore(LocalDate.now().minusYears(40));
    }

    /** A row as shown: name, date and the age status, which is 40 this year for every birth here. */
    private static String row(String name, LocalDate born) {
        return name + " " + born + (passed(born) ? " Turned" : " Turning") + " 40 this year";
    }

    private AddEditBirthdayActivity openForm() {
        return Robolectric.buildActivity(AddEditBirthdayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Each row of a tab as its adapter binds it, the ones below the screen included. */
    private List<String> rows(int tab) {
        ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("f" + tab).getView();
        BirthdayAdapter adapter = (BirthdayAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BirthdayAdapter.BirthdayViewHolder row = adapter.createViewHolder(list, 0);
            adapter.onBindViewHolder(row, i);
            rows.add(text(row, R.id.tvName) + " " + text(row, R.id.tvDate) + " " + text(row, R.id.tvStatus));
        }
        return rows;
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls up to 1000 times, 10 ms apart, about ten seconds in all. Each rows() call idles
        // the main looper, which lets LiveData deliver. The final assert fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(condition.getAsBoolean());
    }
}
