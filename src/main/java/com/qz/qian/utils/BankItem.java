/*
 * An immutable pairing of a bank name keyword with an icon resource id and a background resource
 * id; all fields are final and set only in the constructor.
 */
package com.qz.qian.utils;

/**
 * 银行名称关键字与其图标、背景
 */
public class BankItem {
	private final String name;
	private final int iconResId;
	private final int backgroundResId;

	public BankItem(String name, int iconResId, int backgroundResId) {
		this.name = name;
		this.iconResId = iconResId;
		this.backgroundResId = backgroundResId;
	}

	public String getName() {
		return name;
	}

	public int getIconResId() {
		return iconResId;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}
}
