package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_month_view. */
public class TimetableMonthViewBinding2 extends PlainBinding {
  public TimetableMonthViewBinding2(DataBindingComponent component, View root) {
    super(component, root);
  }
}
