/*
 * Shows a date picker that opens on today's date. When a date is chosen, it writes the date as
 * zero-padded day/month/year text into GajianFragment's static dialog_dtglgajian view, but only
 * when this dialog was shown with the tag "tglgajian".
 */
package dev.isdev.bukugajikaryawan.ui.gajian;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class GajianDate extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar.getInstance() gives today's date in the device's default time zone and locale.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, so March arrives as 2 and becomes 3 before formatting.
        populateSetDate(year, month+1, day);
    }
    public void populateSetDate(int year, int month, int day) {
        String sday;
        // Padding goes by digit count: day 7 becomes "07" and day 12 stays "12". The month is
        // padded the same way, giving for example "07/03/" followed by the year.
        if(String.valueOf(day).length() == 1){
            sday = "0" + day;
        }else{
            sday = "" + day;
        }

        String smonth;
        if(String.valueOf(month).length() == 1){
            smonth = "0" + month;
        }else{
            smonth = "" + month;
        }
        // getTag() returns null when the dialog was shown without a tag, and calling equals on
        // that throws. Any other tag leaves the text unchanged.
        if(this.getTag().equals("tglgajian")){
            GajianFragment.dialog_dtglgajian.setText(sday+"/"+smonth+"/"+year);
        }

    }
}
