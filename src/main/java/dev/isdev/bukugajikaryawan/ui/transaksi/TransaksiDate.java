/*
 * Shows a date picker opened on today's date and writes the chosen date, as dd/MM/yyyy, into the
 * date button that TransaksiFragment keeps in a static field.
 */
package dev.isdev.bukugajikaryawan.ui.transaksi;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class TransaksiDate extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Calendar c = Calendar.getInstance();
		int yy = c.get(Calendar.YEAR);
		int mm = c.get(Calendar.MONTH);
		int dd = c.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(getActivity(), this, yy, mm, dd);

	}

	@Override
	public void onDateSet(DatePicker datepicker, int year, int month, int day) {
		// DatePicker months run from 0 to 11, so one is added to get a calendar month.
		populateSetDate(year, month+1, day);

	}

	/**
	 * Pads day and month to two digits, so day 5 becomes "05"; the text is written only when this
	 * dialog was shown with the tag "tanggal".
	 */
	public void populateSetDate(int year, int month, int day) {
		String dd;
		dd = String.valueOf(day).length() == 1 ? "0" + day
				: "" + day;
		String mm;
		mm = String.valueOf(month).length() == 1 ? "0" + month
				: "" + month;
		if (getTag().equals("tanggal")) {
			TransaksiFragment.dialog_tanggal.setText(dd + "/" + mm + "/" + year);
		}
	}

}
