/*
 * Command-line front end: when the first argument is -eval, it evaluates the second argument
 * through a GoldenportBean and prints the result.
 */
package org.qualeza.goldenport.facade;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class GoldenportCommand
{
	public static void main(String[] pArgs) throws Exception
	{
		try {
		List aProps = new LinkedList();
		aProps.addAll(Arrays.asList(pArgs));
		IGoldenport aGoldenport = new GoldenportBean();
		if ("-eval".equals(aProps.get(0))) {
			String $result$ = aGoldenport.eval((String)aProps.get(1));
			PrintWriter aWriter = new PrintWriter(System.out, true);
			aWriter.println($result$);
		}
		} catch (NumberFormatException e) {
			System.out.println(e.getMessage());
		}
	}
}
