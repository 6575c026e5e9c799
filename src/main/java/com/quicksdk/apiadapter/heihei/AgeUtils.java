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
		String[] birthParts = birth.trim().split("-");
		birthYear = Integer.parseInt(birthParts[0]);
		birthMonth = Integer.parseInt(birthParts[1]);
		birthDay = Integer.parseInt(birthParts[2]);
		int nowYear = 0, nowMonth = 0, nowDay = 0;
		// 获取当前系统时间 年月日
		Calendar cale = Calendar.getInstance();
		nowYear = cale.get(Calendar.YEAR);
		// Calendar months start at 0, so one is added to match the parsed month.
		nowMonth = cale.get(Calendar.MONTH) + 1;
		nowDay = cale.get(Calendar.DATE);
		// 算年龄
		int age = nowYear - birthYear;
		int mon = nowMonth - birthMonth;
		int day = nowDay - birthDay;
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
