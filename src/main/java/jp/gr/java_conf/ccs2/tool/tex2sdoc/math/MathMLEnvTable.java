/*
 * Finds the handler for a LaTeX environment: the MathMLEnvironment bundle maps its name to a
 * handler class, whose one-String constructor is cached per name and called anew on every lookup
 * with the environment body. Any failure is printed and yields null.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MathMLEnvTable{
	// 環境名からハンドラのコンストラクタへの対応表
	static Hashtable table;
	protected static ResourceBundle resources;
	private static boolean loadFailed = false;
	
	public static MathMLEnvHandler getHandler(EnvironmentContent env)
	{
		
		if(resources == null && !loadFailed) loadResources();
		try{
			if(table == null) table = new Hashtable();
			String cs = env.getName();
			Constructor cons = (Constructor)table.get(cs);
			if(cons == null){
				// A name absent from the bundle throws MissingResourceException, caught below; if
				// the bundle never loaded, resources is null and the generic catch returns null.
				String cname = resources.getString(cs);
				if(cname == null){
					System.err.println("no environment :" + cs);
					return null;
				}
				Class clazz = Class.forName(cname);
				// The class must have a public constructor taking exactly one String.
				cons = clazz.getConstructor("".getClass());
				table.put(cs, cons);
			}
			return (MathMLEnvHandler)(cons.newInstance(env.getContent()));
		}
		catch(NoSuchMethodException e){
			System.err.println("Error! no constructor of the handle-class :" + env.getName());
		}
		catch(SecurityException e){
			System.err.println("Security Exception !");
			e.printStackTrace();
		}
		catch(MissingResourceException e){
			System.err.println("Error! no environment : " + env.getName());
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;

	}
	
	static void loadResources(){
		try{
			resources = ResourceBundle.getBundle("jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLEnvironment");
		}catch(MissingResourceException e){
			System.err.println("[MathMLEnvironment.properties] not found");
			loadFailed = true;
		}
	}
	
}
