package com.qz.qian.utils.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 扩展接口类, 提供了不同桌面launcher未统一之间的扩展能力
 * <p>
 * BadgeCounter 接口用于外部自定义Broadcast方式更新badge数量
 */
public interface BadgeCounter {
  /**
   * 执行更新启动器未读消息数
   * @param context
   * @param componentName 要显示badge的组件名
   * @param badgeCount 未读消息数
   * @throws BadgeException
   */
  public void applyBadgeCount(Context context, ComponentName componentName, int badgeCount) throws BadgeException;

  /**
   * 支持badge update 逻辑的第三方应用-应用启动器清单
   */
  public List<String> getSupportedPackages();
}
