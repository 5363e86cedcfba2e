/*
 * Stand-in for net.simonvt.datepicker.DatePickDialog, the date picker dialog the app was built
 * with; that outside code is not served. This small replacement keeps its constructor and callback
 * and is backed by android.widget.DatePicker inside an android.app.AlertDialog.
 */
package net.simonvt.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date dialog starting at today. The positive button reports the picked date; the negative button
 * only closes it.
 */
public class DatePickDialog {

	/**
	 * Receives the picked date; month is 0-based as in Calendar.MONTH.
	 */
	public interface IgetDate {
		void getDate(int year, int month, int day);
	}

	private AlertDialog dialog;

	public DatePickDialog(Context context, final IgetDate getDate, String title,
			String positiveText, String negativeText) {
		final DatePicker picker = new DatePicker(context);
		Calendar calendar = Calendar.getInstance();
		picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setView(picker)
				.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						picker.clearFocus();
						getDate.getDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
					}
				})
				.setNegativeButton(negativeText, null)
				.create();
	}

	public void show() {
		dialog.show();
	}
}
