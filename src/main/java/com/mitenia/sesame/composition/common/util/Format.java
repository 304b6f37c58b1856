/*
 * Small text helpers: one colors a range of a string for display, and the other maps the integers
 * 1 to 10 to Chinese numerals.
 */
package com.mitenia.sesame.composition.common.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class Format
{
	public static SpannableStringBuilder setColor(String sourceStr, int beginPos, int length, int color)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder(sourceStr);  
		//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色  
		ForegroundColorSpan span = new ForegroundColorSpan(color);  
		// Colors from beginPos up to but not including beginPos+length, so setColor("abcdef", 1,
		// 3, c) colors "bcd"; the range must fit inside the string.
		builder.setSpan(span, beginPos, beginPos+length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return builder;
	}

	public static String TransformationEnNumberToCh(int number)
	{
		if (number == 1)
		{
			return "一";
		} else if (number == 2)
		{
			return "二";
		} else if (number == 3)
		{
			return "三";
		} else if (number == 4)
		{
			return "四";
		} else if (number == 5)
		{
			return "五";
		} else if (number == 6)
		{
			return "六";
		} else if (number == 7)
		{
			return "七";
		} else if (number == 8)
		{
			return "八";
		} else if (number == 9)
		{
			return "九";
		}else if (number == 10)
		{
			return "十";
		}

		// Any value outside 1 to 10, including 0 and negatives, yields the empty string.
		return "";
	}
}
