/*
 * Callback that receives selected elements as varargs and also answers a boolean query,
 * completouNormalmente.
 */
package miteno.desktop.gui.common;

public interface SelectionListener<T> {
    public void onSelection(T... elementos);

    public boolean completouNormalmente();
}
