/*
 * An MPAndroidChart formatter that shows chart values as whole numbers and ignores the entry, data
 * set and viewport.
 */
package syretro.com;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyYAxisValueFormatter implements ValueFormatter {
    public MyYAxisValueFormatter() { }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Math.round rounds half up: 2.5 gives "3", and -2.5 gives "-2".
        return "" + Math.round(value);
    }
}
