package org.qualeza.bus.rConfig;

import java.util.List;

/**
 * The rConfig classes' static read and write helpers; the logic is in
 * org.qualeza.xml.binding.URelaxer.
 */
public class URelaxer extends org.qualeza.xml.binding.URelaxer {
	private URelaxer() {
	}

	/**
	 * The text of mixed content: the RString entries joined in order; other entries add
	 * nothing.
	 */
	public static String getStringByMixedList(List aList) {
		StringBuffer tBuffer = new StringBuffer();
		for (int i = 0; i < aList.size(); i++) {
			Object tItem = aList.get(i);
			// Null text is skipped, because StringBuffer would append "null". [RString "a", other,
			// RString "b"] gives "ab".
			if (tItem instanceof RString && null != ((RString) tItem).getText()) {
				tBuffer.append(((RString) tItem).getText());
			}
		}
		return new String(tBuffer);
	}
}
