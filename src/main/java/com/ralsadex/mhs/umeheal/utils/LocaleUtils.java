/*
 * Reads the app's configured locale and maps locales to and from three integer language codes.
 * Simplified Chinese maps to CHINA, zh_TW to TAIWAN, and everything else to ENGLISH.
 */
package com.ralsadex.mhs.umeheal.utils;

import com.ralsadex.mhs.umeheal.UmehealApplication;

import java.util.Locale;

public class LocaleUtils {

	/**中文*/
	public static final int CHINA  = 1;
	/**英文*/
	public static final int ENGLISH  = 2;
	/**台湾*/
	public static final int TAIWAN   = 3;

	public static Locale getCurrentLocale() {
		return UmehealApplication.getAppContext().getResources().getConfiguration().locale;
	}
	
	public static boolean isCurrentLocaleChinese(){
		 return isChinese(UmehealApplication.getAppContext().getResources().getConfiguration().locale);
	}

	public static boolean isChinese( Locale locale){
		 // Rebuilds the locale from language, country and variant, then compares hash codes with
		 // zh_CN and zh. For example, zh_CN and zh match, while zh_TW does not.
		 int type  = new Locale(locale.getLanguage(), locale.getCountry(), locale.getVariant()).hashCode();
		 if(type == Locale.CHINA.hashCode() 
				 || type == Locale.CHINESE.hashCode() 
				 || type == Locale.PRC.hashCode() ) {
			 return true;
		 }
		 
		 return false;
	}
	
	/**
	 * 把Locale映射到全局的语言类型，为<p>
	 * ENGLISH<p>
	 * CHINA<p>
	 * TAIWAN<p>
	 * @param locale
	 * @return
	 */
	public static int toLanguageType( Locale locale) {
		
		 int type  = new Locale(locale.getLanguage(), locale.getCountry(), locale.getVariant()).hashCode();
		 // en_US and zh_HK both match neither branch and fall through to ENGLISH.
		 if(type == Locale.CHINA.hashCode() 
				 || type == Locale.CHINESE.hashCode() 
				 || type == Locale.PRC.hashCode() ) {
			 return CHINA;
		 }
		 else if(type == Locale.TAIWAN.hashCode() 
				 || type == Locale.TRADITIONAL_CHINESE.hashCode() ) {
			 return TAIWAN;
		 }
		 
		 return ENGLISH;
	}

	/**
	 * 把语言的全局常量映射到Locale
	 * @param langType
	 * @return
	 */
	public static Locale toLocale( int langType) {
		
		// Any unknown code, such as 0, gives ENGLISH. Round trips hold: toLocale(CHINA) is zh_CN,
		// which toLanguageType maps back to CHINA.
		Locale ret = Locale.ENGLISH;
		switch(langType){
			case CHINA: ret = Locale.CHINA; break;
			case TAIWAN: ret = Locale.TAIWAN; break;
			default: ret = Locale.ENGLISH; break;
		}
		return ret;
	}
}
