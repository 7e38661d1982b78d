package jp.gr.java_conf.ccs2.tool.tex2sdoc;

import jp.gr.java_conf.ccs2.util.StringUtil;

public class EscapeUnicode {

	public static String pre_Japanese(String str){
		str=StringUtil.replace(str,"\uFF5E","\\uFF5E");
		str=StringUtil.replace(str,"\u2015","\\u2015");
		str=StringUtil.replace(str,"~","\\u007E");
		str=StringUtil.replace(str,"\uFFE5","\\uFFE5");
		str=StringUtil.replace(str,"\uFFE3","\\uFFE3");
		str=StringUtil.replace(str,"\uFF3C","\\uFF3C");
		str=StringUtil.replace(str,"\u2225","\\u2225");
		str=StringUtil.replace(str,"\uFF0D","\\uFF0D");
		return str;
	}

	/**
	 * Japanese-specific characters are rewritten first; the general pass then escapes every
	 * remaining char at or above 0x80.
	 */
	public static String escape(String str){
		str=pre_Japanese(str);
		str=escape_gen(str);
		return str;
	}

	public static String escape_gen(String str){

		StringBuffer sbstr=new StringBuffer();
			for(int i=0;i<str.length();i++){
				char uChar=str.charAt(i);
				if (uChar>=(char)0x80)
				{
					sbstr.append("\\u");

					String hex=Integer.toHexString(uChar);
					if(hex.length()<4){
						for (int j=0;j<(4-hex.length());j++){
							sbstr.append('0');
						}
					}
					sbstr.append(hex);
				}
				else
					sbstr.append(str.charAt(i));
				}
	
		return sbstr.toString();
	}

}
