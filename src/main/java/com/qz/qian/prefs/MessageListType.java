/*
 * Captures the generic message-list type so Gson can rebuild cached message JSON into a typed
 * list.
 */
package com.qz.qian.prefs;

import com.google.gson.reflect.TypeToken;
import com.qz.qian.http.bean.NoticeMessageListDataBean;

import java.util.List;

final class MessageListType extends TypeToken<List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean>> {
}
