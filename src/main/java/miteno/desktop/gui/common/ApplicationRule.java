/*
 * A yes/no test on one element. ColorTableCellRender uses it to choose which rows to tint.
 */
package miteno.desktop.gui.common;

public interface ApplicationRule<T> {
	public boolean apply(T element);
}
