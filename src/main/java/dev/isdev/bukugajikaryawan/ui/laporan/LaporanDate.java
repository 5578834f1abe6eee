/*
 * Shows a date picker that opens on the current date and writes the chosen date, as day/month/year
 * with two-digit day and month, into a static field of LaporanFragment. The tag given when the
 * dialog is shown picks the field: "pawal" fills laporan_periode_awal and "pakhir" fills
 * laporan_periode_akhir.
 */
package dev.isdev.bukugajikaryawan.ui.laporan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class LaporanDate extends DialogFragment implements DatePickerDialog.OnDateSetListener{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar months are zero-based, which is what DatePickerDialog expects, so the values go
        // to the dialog unchanged.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this,year,month,day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker reports a zero-based month, so adding 1 gives 1 to 12. March arrives as 2 and
        // is written as 03.
        populateSetDate(year, month+1, dayOfMonth);
    }

    public void populateSetDate(int year, int month, int day){
        String sday;
        String smonth;
        // A single digit gets a leading zero: day 7 becomes "07" and day 17 stays "17".
        if (String.valueOf(day).length() == 1 ){
            sday = "0"+ day;
        }else{
            sday = ""+day;
        }
        if (String.valueOf(month).length() == 1 ){
            smonth = "0"+ month;
        }else{
            smonth = ""+month;
        }

        // Any tag other than the two checked writes nothing.
        if (getTag().equals("pawal")){
            LaporanFragment.laporan_periode_awal.setText(sday+"/"+smonth+"/"+year);
        }else if (getTag().equals("pakhir")){
            LaporanFragment.laporan_periode_akhir.setText(sday+"/"+smonth+"/"+year);
        }
    }
}
