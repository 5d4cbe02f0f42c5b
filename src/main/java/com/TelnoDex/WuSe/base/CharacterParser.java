/*
 * One instance is built eagerly and holds a single pinyin4j output format: lower case, no tone
 * marks, and v for ü. Every getSelling call converts with that format.
 */
package com.TelnoDex.WuSe.base;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese characters into pinyin (through pinyin4j), so a brand name can be filed under the
 * first letter of its reading.
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	private HanyuPinyinOutputFormat format;

	private CharacterParser() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * The pinyin of a whole string, lower case without tones: each Chinese character becomes its
	 * first reading ("耐克" gives "naike"); any other character is kept as it is ("3M" stays "3M").
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		// A null input throws NullPointerException, and an empty input returns an empty string.
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			String[] readings = null;
			try {
				// pinyin4j returns null for characters that are not Chinese, so those fall through
				// to being kept unchanged.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (readings != null && readings.length > 0) {
				// Only the first reading is used, so a character with several readings always maps
				// to the first one pinyin4j lists.
				buffer.append(readings[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
