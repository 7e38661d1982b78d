/*
 * Looks up MathML replacements in four lazily loaded bundles: the Greek, Character and Function
 * tables give entity text, and the Entity table turns an entity name into its replacement. With
 * raw set, the first lookup's result is returned; otherwise it goes through transEntity for a
 * second lookup.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * MathML の変換表 (MathML*.properties) を参照する。
 */
public class MathMLTransTable{

	static private String[] names = {"Greek", "Character", "Function", "Entity"};
	
	/**
	 * Indexes shared by names, resources and loadFails.
	 */
	static private int GREEK = 0;
	static private int CHARACTER = 1;
	static private int FUNCTION = 2;
	static private int ENTITY = 3;
	
	
	static private ResourceBundle[] resources = new ResourceBundle[names.length];
	static private boolean[] loadFails = new boolean[names.length];

	/**
	 * 指定されたリガチャに対応したギリシャ文字を返す。
	 * @param key
	 * @param raw
	 * @return
	 */
	public static String transGreek(String key, boolean raw){
		String greek = getResourceString(key, GREEK);
		if(greek == null) return null;
		// The Greek table gives a bare name g, wrapped here as &g; so that transEntity can look g
		// up.
		String entity = "&" + greek + ";";
		if(raw) return entity;
		return transEntity(entity);
	}

	/**
	 * 指定されたリガチャに対応するキャラクター実体を返す。
	 * @param key
	 * @param raw
	 * @return
	 */
	public static String transCharacter(String key, boolean raw){
		String ent = getResourceString(key, CHARACTER);
		if(raw) return ent;
		return transEntity(ent);
	}
	
	/**
	 * 指定された文字列に対応する関数実体を返す。
	 * @param key
	 * @param raw
	 * @return
	 */
	public static String transFunction(String key, boolean raw){
		String ent = getResourceString(key, FUNCTION);
		if(raw) return ent;
		return transEntity(ent);
	}


	/**
	 * &entity; という表記に対応したキャラクター実体を返す。
	 * &または;が含まれていない場合にはそのままの文字列を返す。
	 * @param ent
	 * @return
	 */
	public static String transEntity(String ent){
		if(ent == null) return null;
		int start = ent.indexOf("&");
		int end = ent.indexOf(";");
		if(start == -1 || end == -1) return ent;

		// Only the text between the first & and the first ; is used, so x&foo;y looks up foo and
		// drops x and y.
		return getResourceString(ent.substring(start + 1, end), ENTITY);
	}
	
	private static void loadResources(int index){
		try{
			resources[index] =
				ResourceBundle.getBundle(
				"jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathML" + names[index]);
		}catch(MissingResourceException e){
			System.err.println("[MathML" + names[index] + ".properties] not found");
			loadFails[index] = true;
		}
	}
	
	private static String getResourceString(String key, int index){
		// A missing key and a bundle that failed to load both end as null, the second through a
		// null pointer caught below.
		if(resources[index] == null && !loadFails[index])loadResources(index);
		try{
			return resources[index].getString(key);
		}catch(RuntimeException e){
		}
		return null;
	}


}
