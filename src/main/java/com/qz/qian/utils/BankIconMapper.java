/*
 * Maps a free-text bank name to a logo drawable and a colored background drawable. Both lookups
 * walk one shared static list, which is filled once when the class loads. Each returns the first
 * entry whose key text occurs anywhere in the name, so list order decides between overlapping
 * keys. Null, empty or unmatched names get the default icon or the "other" background.
 */
package com.qz.qian.utils;

import android.text.TextUtils;

import com.qz.qian.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BankIconMapper {
	
	/**
	 * Insertion order is lookup order, so a longer key must come before any shorter key it
	 * contains.
	 */
	private static List<BankItem> banks = new ArrayList<BankItem>();
	
	static {
		// Entries are grouped by background color; the grouping has no effect on matching.
		banks.add(new BankItem("工商", R.drawable.bank_gongshang_icon, R.drawable.bank_red_background));
		banks.add(new BankItem("广发", R.drawable.bank_guangfa_icon, R.drawable.bank_red_background));
		banks.add(new BankItem("华夏", R.drawable.bank_huaxia_icon, R.drawable.bank_red_background));
		banks.add(new BankItem("招商", R.drawable.bank_zhaoshang_icon, R.drawable.bank_red_background));
		banks.add(new BankItem("中信", R.drawable.bank_zhongxin_icon, R.drawable.bank_red_background));
		banks.add(new BankItem("平安", R.drawable.bank_pingan_icon, R.drawable.bank_red_background));
		banks.add(new BankItem("南京", R.drawable.bank_nanjing_icon, R.drawable.bank_red_background));
		banks.add(new BankItem("东亚", R.drawable.bank_dongya_icon, R.drawable.bank_red_background));
		banks.add(new BankItem("成都", R.drawable.bank_chengdu_icon, R.drawable.bank_red_background));
		banks.add(new BankItem("北京", R.drawable.bank_beijing_icon, R.drawable.bank_red_background));
		
		banks.add(new BankItem("浦发", R.drawable.bank_pufa_icon, R.drawable.bank_blue_background));
		banks.add(new BankItem("兴业", R.drawable.bank_xingye_icon, R.drawable.bank_blue_background));
		banks.add(new BankItem("建设", R.drawable.bank_jianshe_icon, R.drawable.bank_blue_background));
		banks.add(new BankItem("民生", R.drawable.bank_minsheng_icon, R.drawable.bank_blue_background));
		banks.add(new BankItem("交通", R.drawable.bank_jiaotong_icon, R.drawable.bank_blue_background));
		// Placed before "上海" because every name containing this key also contains that one. If the
		// two were swapped, these names would get the shorter key's icon.
		banks.add(new BankItem("上海农商", R.drawable.bank_shanghainongshang_icon, R.drawable.bank_blue_background));
		banks.add(new BankItem("上海", R.drawable.bank_shanghai_icon, R.drawable.bank_blue_background));
		banks.add(new BankItem("渤海", R.drawable.bank_bohai_icon, R.drawable.bank_blue_background));
		
		banks.add(new BankItem("邮政", R.drawable.bank_youzheng_icon, R.drawable.bank_green_background));
		banks.add(new BankItem("农业", R.drawable.bank_nongye_icon, R.drawable.bank_green_background));
		
		banks.add(new BankItem("光大", R.drawable.bank_guangda_icon, R.drawable.bank_orange_background));
		banks.add(new BankItem("宁波", R.drawable.bank_ningbo_icon, R.drawable.bank_orange_background));
		
		banks.add(new BankItem("投资", R.drawable.bank_touzi_icon, R.drawable.bank_red_background));
		// "中国" is contained in many bank names (中国农业银行, 中国建设银行...), so it goes last.
		banks.add(new BankItem("中国", R.drawable.bank_zhongguo_icon, R.drawable.bank_red_background));
	}

	public static int getBankIconResource(String bankName) {
		if (!TextUtils.isEmpty(bankName)) {
			Iterator<BankItem> iterator = banks.iterator();
			while (iterator.hasNext()) {
				BankItem item = iterator.next();
				// contains is a plain substring test, so the key may sit anywhere in the name,
				// with any text before or after it.
				if (bankName.contains(item.getName())) {
					return item.getIconResId();
				}
			}
		}
		// Reached for null or empty input and for names that match no key.
		return R.drawable.bank_default_icon;
	}
	
	/**
	 * Uses the same scan and the same test as getBankIconResource, so a matched name always gets
	 * the background of the entry that supplied its icon.
	 */
	public static int getBankBackgroundResource(String bankName) {
		if (!TextUtils.isEmpty(bankName)) {
			Iterator<BankItem> iterator = banks.iterator();
			while (iterator.hasNext()) {
				BankItem item = iterator.next();
				if (bankName.contains(item.getName())) {
					return item.getBackgroundResId();
				}
			}
		}
		// Unmatched names get this background, which differs from every colored background in the
		// list.
		return R.drawable.bank_other_background;
	}
	
}
