/*
 * Static Swing helpers that set table column preferred widths, plus a blank-string check.
 */
package miteno.desktop.utils;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class Utils {

    /**
     * Treats widths as fractions of the current summed preferred width, e.g. total 400 with
     * {0.25f, 0.75f} gives 100 and 300; the array needs one entry per column.
     */
    public static void resizeTableColumns(JTable table, float[] widths) {
        TableColumnModel model = table.getColumnModel();
        int total = 0;
        for (int index = 0; index < model.getColumnCount(); index++) {
            total = total + model.getColumn(index).getPreferredWidth();
        }
        for (int index = 0; index < model.getColumnCount(); index++) {
            model.getColumn(index).setPreferredWidth(Math.round(total * widths[index]));
        }
    }

    public static void resizeTableColumns(JTable table, int[] widths) {
        TableColumnModel model = table.getColumnModel();
        for (int index = 0; index < model.getColumnCount(); index++) {
            model.getColumn(index).setPreferredWidth(widths[index]);
        }
    }

    public static boolean isEmpty(String str) {
        // Strings holding only whitespace count as empty.
        return str == null || str.trim().length() == 0;
    }
}
