/*
 * Lazily builds one shared converter that turns text into plain ASCII Latin through an ICU
 * transliterator chain. If that chain cannot be created, the converter returns text unchanged.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

import android.icu.text.Transliterator;

/**
 * Writes Chinese text in pinyin without tones (Latin text stays as it is), so that names can be
 * filed by their first letter. Uses the platform's ICU transliterator.
 */
public class PinyinHelper {

	private static PinyinHelper instance;

	private Transliterator transliterator;

	private PinyinHelper() {
		try {
			// Han-Latin writes Chinese as pinyin with tone marks, and Latin-ASCII then strips the
			// marks to plain letters.
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		} catch (Throwable e) {
			// no transliteration data: names are filed by their own first character
			transliterator = null;
		}
	}

	/**
	 * Synchronized so that two threads on first use cannot each build a transliterator.
	 */
	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * The pinyin of text, for example "阿司匹林" gives "a si pi lin"; null gives "".
	 */
	public String getPinyin(String text) {
		if (text == null) {
			return "";
		}
		if (transliterator == null) {
			return text;
		}
		return transliterator.transliterate(text);
	}
}
