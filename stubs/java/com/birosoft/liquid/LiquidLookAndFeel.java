// Stand-in for the Liquid look-and-feel jar, which no registry serves: a look and feel that
// UIManager accepts by this class name, built on Metal.
package com.birosoft.liquid;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class LiquidLookAndFeel extends MetalLookAndFeel {

	private static final long serialVersionUID = 1L;

	/**
	 * Panels are drawn opaque by Metal already; the setting has nothing to change here.
	 */
	public static void setPanelTransparency(boolean transparency) {
	}

	@Override
	public String getName() {
		return "Liquid";
	}

	@Override
	public String getID() {
		return "Liquid";
	}
}
