/*
 * Base Swing table model backed by a List, with one element per row. Subclasses supply the columns
 * and cell values. Each mutator fires the matching table event so views refresh. The constructor
 * and setElements keep the caller's list, and getElements returns that same list, so changes made
 * directly to it fire no event.
 */
package miteno.desktop.gui.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class GenericListTableModel<T> extends AbstractTableModel {

	private static final long serialVersionUID = 5672810881039735618L;

	private List<T> elements;

	public GenericListTableModel(List<T> elements) {
		this.elements = elements;
	}

	public GenericListTableModel() {
		this(new ArrayList<T>());
	}

	public void setElements(List<T> elements) {
		this.elements = elements;
		fireTableDataChanged();
	}

	public void addElements(Collection<T> elements) {
		int init = getElements().size();
		for (T element : elements) {
			getElements().add(element);
		}
		// For example, adding 2 elements to 3 rows fires an insert for rows 3 to 4. With an empty
		// collection the range is init to init-1.
		fireTableRowsInserted(init, init + elements.size() - 1);
	}

	public void addElements(T... elements) {
		int init = getElements().size();
		for (T element : elements) {
			getElements().add(element);
		}
		fireTableRowsInserted(init, init + elements.length - 1);
	}

	public void removeElement(T element) {
		int index = getElements().indexOf(element);
		removeElement(index);
	}

	public void removeElement(int index) {
		// A negative index, such as indexOf's -1 for an absent element, is ignored.
		if (index >= 0) {
			elements.remove(index);
			fireTableRowsDeleted(index, index);
		}
	}

	public void setElement(T element, int index) {
		elements.set(index, element);
		fireTableRowsUpdated(index, index);
	}

	public void setElement(T element) {
		int index = elements.indexOf(element);
		// Replaces the first element equal to the argument. Nothing happens if no element is
		// equal.
		if (index >= 0) {
			setElement(element, index);
		}
	}

	@Override
	public int getRowCount() {
		return elements.size();
	}

	public List<T> getElements() {
		return elements;
	}

	public void clean() {
		elements.clear();
		fireTableDataChanged();
	}

	public boolean contains(T element) {
		return elements.contains(element);
	}

	public T getElement(int row) {
		return elements.get(row);
	}

	public int indexOf(T element) {
		return elements.indexOf(element);
	}
}
