/*
 * Models a message-list response in which one payload string can be read in two ways. getData
 * parses it into a DataBean of paging counters, two ChatListBean lists and notice summaries.
 * getDataBox parses the same string into a BoxBean holding an unread count and a description. Both
 * getters share the same decrypt-if-needed step, log the text they are about to parse, and cache
 * their results in separate fields, so calling one does not affect the other. All types are
 * Serializable, so instances can be passed whole through serialization.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.Logger;

import java.io.Serializable;
import java.util.List;

public class MessageListBean extends BaseHttpResponse implements Serializable {

	/**
	 * Filled by getData or setData, and read back by getData only when signature is 0 or data is
	 * empty.
	 */
	private DataBean dataBean;

	@Override public int getCode() {
		return code;
	}

	@Override public void setCode(int code) {
		this.code = code;
	}

	@Override public String getMsg() {
		return msg;
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Parses again on each call when signature is nonzero and data is non-empty. Text that does
	 * not start with [ or { goes through AESEncoder.decrypt, then JsonUtil.getBean builds a
	 * DataBean that replaces the cache. Otherwise the cached value is returned, and it may be
	 * null.
	 */
	public DataBean getData() {
		if (signature != 0 && !TextUtils.isEmpty(data)) {
			String decryptData = data;
			if (!data.startsWith("[") && !data.startsWith("{"))
				decryptData = AESEncoder.decrypt(signature, data);
			// Logs the exact text handed to the parser, after any decryption.
			Logger.d("MessageListBean==>"+decryptData);
			dataBean = JsonUtil.getBean(decryptData, DataBean.class);
			return dataBean;
		} else {
			return dataBean;
		}
	}
	/**
	 * Cache for getDataBox. It is package-private, independent of dataBean, and has no setter
	 * here.
	 */
	BoxBean bean;
	/**
	 * Uses the same branching as getData but targets BoxBean, so the same payload can be read as
	 * either shape. For example, with signature 0 it returns this field as last assigned, which is
	 * null unless an earlier call parsed successfully.
	 */
	public BoxBean getDataBox() {
		if (signature != 0 && !TextUtils.isEmpty(data)) {
			String decryptData = data;
			if (!data.startsWith("[") && !data.startsWith("{"))
				decryptData = AESEncoder.decrypt(signature, data);
			Logger.d("MessageListBean==>"+decryptData);
			bean = JsonUtil.getBean(decryptData, BoxBean.class);
			return bean;
		} else {
			return bean;
		}
	}

	/**
	 * The second reading of the payload, produced only by getDataBox.
	 */
	public static class BoxBean implements Serializable{
		public int  unreadCount;
		public String msgDesc;
	}

	public void setData(DataBean dataBean) {
		this.dataBean = dataBean;
	}

	/**
	 * Holds both chatList and list, each a List of ChatListBean with its own getter and setter.
	 * Nothing here copies one into the other, so a reader must use whichever one the payload
	 * filled.
	 */
	public static class DataBean implements Serializable{

		private int total;
		private int pages;
		private int pageSize;
		private int pageNum;
		private int unRead;
		private List<ChatListBean> chatList;
		private List<ChatListBean> list;
		private InteractNoticeBean interactNotice;
		private SystemNoticeBean systemNotice;


		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public int getPages() {
			return pages;
		}

		public void setPages(int pages) {
			this.pages = pages;
		}

		public SystemNoticeBean getSystemNotice() {
			return systemNotice;
		}

		public void setSystemNotice(SystemNoticeBean systemNotice) {
			this.systemNotice = systemNotice;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public InteractNoticeBean getInteractNotice() {
			return interactNotice;
		}

		public void setInteractNotice(InteractNoticeBean interactNotice) {
			this.interactNotice = interactNotice;
		}

		public int getPageNum() {
			return pageNum;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public List<ChatListBean> getChatList() {
			return chatList;
		}

		public void setChatList(List<ChatListBean> chatList) {
			this.chatList = chatList;
		}

		public int getUnRead() {
			return unRead;
		}

		public void setUnRead(int unRead) {
			this.unRead = unRead;
		}

		public List<ChatListBean> getList() {
			return list;
		}

		public void setList(List<ChatListBean> list) {
			this.list = list;
		}

		public static class SystemNoticeBean implements Serializable{

			private int unreadNum;
			private String title;


			public int getUnreadNum() {
				return unreadNum;
			}

			public void setUnreadNum(int unreadNum) {
				this.unreadNum = unreadNum;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}
		}

		public static class InteractNoticeBean implements Serializable{


			private int unreadNum;
			/**
			 * noticeSource : 1:送礼 2：动态 3评论点赞动态，4评论点赞语音 5评论点赞拍一拍回复
			 */
			private int noticeSource;
			private String nickName;
			private int userId;

			public int getNoticeSource() {
				return noticeSource;
			}

			public void setNoticeSource(int noticeSource) {
				this.noticeSource = noticeSource;
			}

			public String getNickName() {
				return nickName;
			}

			public void setNickName(String nickName) {
				this.nickName = nickName;
			}

			public int getUnreadNum() {
				return unreadNum;
			}

			public void setUnreadNum(int unreadNum) {
				this.unreadNum = unreadNum;
			}

			public int getUserId() {
				return userId;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}
		}


		/**
		 * One conversation row. Three getters substitute another field when their own is unset:
		 * getTargetId, getThumbIconURL and getAlias.
		 */
		public static class ChatListBean implements Serializable {
			public String getLastTime() {
				return lastTime;
			}

			public void setLastTime(String lastTime) {
				this.lastTime = lastTime;
			}

			private int userId;
			private String nickName;
			private String thumbIconUrl;
			private int sex;
			private int vip;
			private int level;
			private int unreadNum;
			private int sort;
			private int targetId;
			private int messageType;
			private String messageUser;//消息状态

			private String message;//消息内容

			private String messageTime;
			private int chatId;
			private int groupId;
			private int notDisturb;

			private String lastTime;
			private String thumbIconURL;
			private String alias;
			private int sendHi;

			public PlayStatus getPlayStatus() {
				return playStatus;
			}

			public void setPlayStatus(PlayStatus playStatus) {
				this.playStatus = playStatus;
			}

			/**
			 * Serializable like this class, so a row carrying a play status can be serialized
			 * whole.
			 */
			private PlayStatus playStatus;


			public int getTargetId() {
				// A targetId of 0 is treated as unset, and the row then reports userId instead.
				// For example, targetId 0 with userId 42 gives 42, while targetId 7 gives 7
				// whatever userId is.
				return targetId==0?getUserId():targetId;
			}

			public void setTargetId(int targetId) {
				this.targetId = targetId;
			}

			public int getMessageType() {
				return messageType;
			}

			public void setMessageType(int messageType) {
				this.messageType = messageType;
			}

			public String getThumbIconURL() {
				// Only null triggers the fallback to thumbIconUrl. An empty string is returned as
				// is, unlike the TextUtils.isEmpty checks used in the other response classes.
				return thumbIconURL==null?getThumbIconUrl():thumbIconURL;
			}

			public void setThumbIconURL(String thumbIconURL) {
				this.thumbIconURL = thumbIconURL;
			}

			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public int getFlagTop() {
				return flagTop;
			}

			public void setFlagTop(int flagTop) {
				this.flagTop = flagTop;
			}

			private int flagTop;

			public String getAlias() {
				// Falls back to nickName only when alias is null. An empty alias is returned
				// unchanged.
				return alias==null?getNickName():alias;
			}

			public void setAlias(String alias) {
				this.alias = alias;
			}

			public int getUnreadNum() {
				return unreadNum;
			}

			public void setUnreadNum(int unreadNum) {
				this.unreadNum = unreadNum;
			}

			public int getSort() {
				return sort;
			}

			public void setSort(int sort) {
				this.sort = sort;
			}

			public String getMessage() {
				return message;
			}

			public void setMessage(String message) {
				this.message = message;
			}

			public int getNotDisturb() {
				return notDisturb;
			}

			public void setNotDisturb(int notDisturb) {
				this.notDisturb = notDisturb;
			}

			public String getMessageUser() {
				return messageUser;
			}

			public void setMessageUser(String messageUser) {
				this.messageUser = messageUser;
			}

			public int getChatId() {
				return chatId;
			}

			public void setChatId(int chatId) {
				this.chatId = chatId;
			}

			public int getGroupId() {
				return groupId;
			}

			public void setGroupId(int groupId) {
				this.groupId = groupId;
			}

			public int getSex() {
				return sex;
			}

			public void setSex(int sex) {
				this.sex = sex;
			}

			public int getVip() {
				return vip;
			}

			public void setVip(int vip) {
				this.vip = vip;
			}

			public int getSendHi() { return sendHi; }

			public void setSendHi(int sendHi) { this.sendHi = sendHi; }

			public String getMessageTime() {
				return messageTime;
			}

			public void setMessageTime(String messageTime) {
				this.messageTime = messageTime;
			}

			public String getThumbIconUrl() {
				return thumbIconUrl;
			}

			public void setThumbIconUrl(String thumbIconUrl) {
				this.thumbIconUrl = thumbIconUrl;
			}

			public String getNickName() {
				return nickName;
			}

			public void setNickName(String nickName) {
				this.nickName = nickName;
			}

			public int getUserId() {
				return userId;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}
		}
	}
}
