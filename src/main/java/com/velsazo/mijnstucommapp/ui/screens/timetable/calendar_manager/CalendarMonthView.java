package com.velsazo.mijnstucommapp.ui.screens.timetable.calendar_manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import calendar.CalendarMonth;
import calendar.CalendarRow;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;

import com.velsazo.mijnstucommapp.databinding.TimetableMonthViewBinding2;

import sc.CalendarRowView;

import app.util.LogTag;
import app.util.Logger;

/**
 * CalendarMonthView refers to a month object and creates a view to show it. Every month
 * object has a list of rows for that month and with this view, all the rows will be displayed.
 */
@SuppressLint("ViewConstructor")
public class CalendarMonthView extends LinearLayout {
    private TimetableMonthViewBinding2 binding;
    private CalendarMonth monthObject;
    private TimetableOverviewViewModel viewModel;
    private LifecycleOwner lifecycleOwner;
    private int position;
    private int textColor;

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Pager constructor: position, viewModel and lifecycleOwner are stored before initView, which
     * needs all three to look up this page's month.
     */
    public CalendarMonthView(Context context, int pos, TimetableOverviewViewModel viewModel, LifecycleOwner lifecycleOwner) {
        super(context);
        this.position = pos;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        initView();
    }

    /**
     * Runs from both constructors and again from setMonthObject, which reuses the inflated layout. Rows are only built here when
     * both viewModel and lifecycleOwner are set; otherwise setMonthObject and setTextColor build
     * them.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        if (binding == null) binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.timetable_month_view, this, true);
        binding.setLifecycleOwner(lifecycleOwner);

        if (viewModel != null) {
            //retrieve the correct month object from the viewModel with our position
            if (lifecycleOwner != null) {
                CalendarMonth month = viewModel.getPageState(position);

                if (month.getDateTime() != null)
                    Logger.log(LogTag.TIMETABLE_CALENDAR_MONTH, "Adding month to calendar view pager to pos: " + position + " for dateTime: " + month.getDateTime().toString());

                // A month with null or empty rows leaves the container empty.
                if (month.getRows() != null && !month.getRows().isEmpty())
                    setRows(month);
            }
        }
    }

    public CalendarMonth getMonthObject() {
        return monthObject;
    }

    public void setMonthObject(CalendarMonth monthObj) {
        this.monthObject = monthObj;
        initView();
        // A textColor of 0 means no color has been set yet. Rows wait for setTextColor, because
        // without a lifecycle owner the row views take this color.
        if (textColor != 0)
            setRows(monthObj);
    }

    public void setTextColor(int color) {
        this.textColor = color;
        // The color and the month can arrive in either order; whichever comes second builds the
        // rows.
        if (monthObject != null)
            setRows(monthObject);
    }

    public void setViewModel(TimetableOverviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Static forms of the setters, taking the target view as the first argument.
     */
    public static void bindMonthObject(CalendarMonthView calendarMonthView, CalendarMonth monthObject) {
        calendarMonthView.setMonthObject(monthObject);
    }

    public static void bindTextColor(CalendarMonthView calendarMonthView, int color) {
        calendarMonthView.setTextColor(color);
    }

    public static void bindViewModel(CalendarMonthView calendarMonthView, TimetableOverviewViewModel viewModel) {
        calendarMonthView.setViewModel(viewModel);
    }

    /**
     * Set and display all rows of the month inside this view
     * @param monthObj - contains all rows to be displayed for a specific month
     */
    private void setRows(CalendarMonth monthObj) {
        // Cleared first, so repeated calls replace the rows instead of appending to them.
        binding.rowsContainer.removeAllViews();
        if (monthObj.getRows() == null) return;
        for (CalendarRow row: monthObj.getRows()) {
            CalendarRowView view;
            // Only one of the two is handed to the row: the explicit textColor when there is no
            // owner, otherwise the lifecycle owner without the color.
            if (lifecycleOwner == null) {
                //if there is no lifecycle owner we can use another rowView
                view = new CalendarRowView(getContext(), row, viewModel, textColor);
            } else {
                view = new CalendarRowView(getContext(), row, viewModel, lifecycleOwner);
            }

            binding.rowsContainer.addView(view);
        }
    }
}
