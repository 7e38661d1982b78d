/*
 * Turns a string that holds a millisecond time value into a formatted date-time string, after
 * running any chained former transformer.
 */
package jp.gr.java_conf.ccs2.util;

import java.text.DateFormat;
import java.util.Date;

public class Time2DateTransformer extends StringTransformerClass {
	
	/**
	 * By default this uses the full date style and full time style of the default locale.
	 */
	DateFormat format = DateFormat.getDateTimeInstance(
	DateFormat.FULL, DateFormat.FULL);
	
	public Time2DateTransformer() {
	}
	
	public Time2DateTransformer(DateFormat format) {
		this.format = format;
	}

	public String transform(String timevalue) {
		if (StringUtil.isNull(timevalue)) return timevalue;
		timevalue = super.transform(timevalue);
		long time = Long.parseLong(timevalue);
		return format.format(new Date(time));
	}
}
