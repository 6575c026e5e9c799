package com.quicksdk.apiadapter.heihei;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AgeUtils {
	@SuppressLint("SimpleDateFormat")
	public static int getAgeFromBirthTime(long timestamp) {
		// The input is in seconds; Date needs milliseconds. It is formatted in the default time
		// zone.
		timestamp *= 1000;
		// 得到日期
		Date date = new Date(timestamp);
		// 把时间转成固定格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String birth = sdf.format(date);
		return getAgeFromBirthTimeWithSplit(birth);
	}
	
	public static int getAgeFromBirthTime(String birth) {
		// Expects a yyyyMMdd string: four year digits, two month digits, then the day. Input
		// shorter than six characters throws.
		birth = birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-"
				+ birth.substring(6, birth.length());
		return getAgeFromBirthTimeWithSplit(birth);
	}
	
	/**
	 * Needs "year-month-day" with three numeric parts, or parsing throws.
	 */
	public static int getAgeFromBirthTimeWithSplit(String birth) {
		int birthYear = 0, birthMonth = 0, birthDay = 0;
		// 拆分出日期年月日
		String[] monItems = birth.trim().split("-");
		birthYear = Integer.parseInt(monItems[0]);
		birthMonth = Integer.parseInt(monItems[1]);
		birthDay = Integer.parseInt(monItems[2]);
		int capYear = 0, capMonth = 0, capDay = 0;
		// 获取当前系统时间 年月日
		Calendar cale = Calendar.getInstance();
		capYear = cale.get(Calendar.YEAR);
		// Calendar months start at 0, so one is added to match the parsed month.
		capMonth = cale.get(Calendar.MONTH) + 1;
		capDay = cale.get(Calendar.DATE);
		// 算年龄
		int age = capYear - birthYear;
		int mon = capMonth - birthMonth;
		int day = capDay - birthDay;
		// A birth date later than today gives 0.
		if (age < 0) {
			return 0;
		} else if (age == 0) {
			if (mon < 0) {
				return 0;
			} else if (mon == 0) {
				if (day < 0) {
					return 0;
				} else if (day >= 0) {
					// Someone born earlier this year counts as 0.
				}
			} else if (mon > 0) {

			}
		} else if (age > 0) {
			if (mon < 0) {
				age--;
			} else if (mon == 0) {
				if (day < 0) {
					age--;
				} else if (day >= 0) {

				}
			} else if (mon > 0) {
				// The year difference is the age once this year's birthday is reached, and one less
				// before it: a difference of 24 with the month already past gives 24.
			}
		}
		return age;
	}
}
