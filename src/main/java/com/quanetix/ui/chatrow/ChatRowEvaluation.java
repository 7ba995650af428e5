/*
 * Renders a satisfaction-survey message in a chat list and sends the user's rating back. A
 * received message gets a button whose click opens a single-choice dialog built from the
 * ctrlArgs.evaluationDegree entries, or from a fixed five-level list when parsing fails.
 * Submitting goes straight to sendComment when the chosen entry has no tags, and otherwise first
 * through showTags for a multi-choice tag dialog. The rating field carries the chosen score from
 * the dialogs to sendComment, which replies to the sender and, on success, hides and removes both
 * messages. A sent-direction row only shows a thank-you text.
 */
package com.quanetix.ui.chatrow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.quanetix.R;
import com.quanetix.adapter.EaseMessageAdapter;
import com.quanetix.widget.EaseChatRow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRowEvaluation extends EaseChatRow {
	public static final String WEICHAT_MSG = "weichat";
	/**
	 * Score of the currently selected entry; the button and dialog clicks write it, and
	 * sendComment reads it as the summary.
	 */
	private int rating;

	public ChatRowEvaluation(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		// Received messages use the comment layout with a submit button; any other direction uses
		// the plain message layout.
		inflater.inflate(
				message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_row_received_comment
						: R.layout.chat_row_received_message, this);
	}

	@Override
	protected void onFindViewById() {
		if (message.direct == EMMessage.Direct.RECEIVE) {

			((TextView) findViewById(R.id.tv_submit)).setText("立即评价");

			final List<Item> list = new ArrayList<Item>();

			try {
				// A missing key or type mismatch in weichat.ctrlArgs.evaluationDegree, or in an
				// entry's name, score or appraiseTags or a tag's id or name, throws and lands in
				// the fallback below.
				JSONObject json = message.getJSONObjectAttribute(WEICHAT_MSG).getJSONObject("ctrlArgs");
				if (json != null) {
					JSONArray evaluationDegree = json
							.getJSONArray("evaluationDegree");
					for (int i = 0; i < evaluationDegree.length(); i++) {
						Item item = new Item();
						JSONObject evaluation = evaluationDegree
								.getJSONObject(i);
						JSONArray tagsJson = evaluation
								.getJSONArray("appraiseTags");
						List<Item.Tag> appraiseTags = new ArrayList<Item.Tag>();
						if (tagsJson != null) {
							for (int j = 0; j < tagsJson.length(); j++) {
								JSONObject tagJson = tagsJson.getJSONObject(j);
								Item.Tag tag = new Item.Tag();
								tag.id = tagJson.getString("id");
								tag.name = tagJson.getString("name");
								appraiseTags.add(tag);
							}
						}
						item.name = evaluation.getString("name");
						item.score = evaluation.getInt("score");
						item.appraiseTags = appraiseTags;
						list.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Fallback scores run from 5 (best) down to 1. These items have no tags, so
				// submitting skips the tag dialog. They replace any items parsed before the error.
				list.clear();
				list.add(new Item("非常满意", 5));
				list.add(new Item("满意", 4));
				list.add(new Item("一般", 3));
				list.add(new Item("不满意", 2));
				list.add(new Item("非常不满意", 1));
			}

			// Dialog labels are fixed here in list order, so index i in the dialog maps to
			// list.get(i).
			final String[] names = new String[list.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = list.get(i).name;
			}

			findViewById(R.id.tv_submit).setOnClickListener(new OnClickListener() {
				// The selection lives in the listener, so reopening the dialog preselects the last
				// choice; it starts at the first entry.
				int selectIndex = 0;

				@Override
				public void onClick(final View v) {
					if(list.size() == 0) return;
					// Rating is reset to the preselected score, so submitting without touching the
					// choices still sends a score, e.g. 5 for the first fallback entry.
					rating = list.get(selectIndex).score;
					new AlertDialog.Builder(v.getContext())
							.setTitle("欢迎对本次服务进行评分")
							.setSingleChoiceItems(names, selectIndex, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									selectIndex = which;
									rating = list.get(which).score;
								}
							})
							.setPositiveButton("提交评价", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Uses selectIndex rather than which, because here which
									// identifies the pressed button, not the list choice.
									Item item = list.get(selectIndex);
									if (item.appraiseTags == null || item.appraiseTags.isEmpty()) {
										sendComment(null);
									} else {
										showTags(v.getContext(), item);
									}
								};
							})
							.setNegativeButton("取消评价", null).create().show();
				}
			});

		} else {
			((TextView) findViewById(R.id.tv_chatcontent)).setText("感谢您对本次服务进行评分！");
		}
	}

	private void showTags(Context context, final Item item) {
		final String[] names = new String[item.appraiseTags.size()];
		// All tags start unchecked, and the listener keeps checked in step with the dialog.
		final boolean[] checked = new boolean[item.appraiseTags.size()];
		for (int j = 0; j < names.length; j++){
			names[j] = item.appraiseTags.get(j).name;
		}
		new AlertDialog.Builder(context).setTitle("欢迎对我本次服务进行评分").setMultiChoiceItems(names, checked,
				new DialogInterface.OnMultiChoiceClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						checked[which] = isChecked;
					}
				}).setPositiveButton("提交评价", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Selected tags are collected in their original order; with none checked
						// the list is empty, which sendComment treats the same as no tags.
						List<Item.Tag> list = new ArrayList<>();
						for (int i = 0; i < checked.length; i++) {
							if (checked[i]) {
								list.add(item.appraiseTags.get(i));
							}
						}
						sendComment(list);
					}
				}).setNegativeButton("取消评价", null).create().show();
	}

	@Override
	protected void onUpdateView() {

	}

	@Override
	protected void onSetUpView() {

	}

	@Override
	protected void onBubbleClick() {

	}

	/**
	 * 拿到评价后，执行此方法
	 * 
	 */
	private void sendComment(List<Item.Tag> list) {
		try {
			// The reply reuses the received message's weichat JSON. Its ctrlArgs gains summary
			// (the rating as text, e.g. "4"), an empty detail and, when tags were chosen, an
			// appraiseTags array of name and id pairs; ctrlType is set to enquiry.
			JSONObject jsonObj = message.getJSONObjectAttribute(WEICHAT_MSG);
			JSONObject jsonArgs = jsonObj.getJSONObject("ctrlArgs");
			EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
			jsonArgs.put("summary", String.valueOf(rating));
			jsonArgs.put("detail", "");
			if (list != null && !list.isEmpty()) {
				JSONArray array = new JSONArray();
				for (int i = 0; i < list.size(); i++) {
					JSONObject json = new JSONObject();
					json.put("name", list.get(i).name);
					json.put("id", list.get(i).id);
					array.put(json);
				}
				jsonArgs.put("appraiseTags", array);
			}
			jsonObj.put("ctrlType", "enquiry");
			msg.setAttribute(WEICHAT_MSG, jsonObj);
			// Addressed to the sender of the survey message, with an empty text body.
			msg.setReceipt(message.getFrom());
			msg.addBody(new TextMessageBody(""));
			EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {

				@Override
				public void onSuccess() {
					if (getRootView() != null) {
						// Callback work is posted to the row's view so it runs on that view's
						// thread; if the row has no root view, nothing is shown.
						getRootView().post(new Runnable() {
							@Override
							public void run() {
								// 移除相关消息
								message.setAttribute("hide_flag", true);
								// The survey and the reply are both flagged hide_flag, persisted
								// and removed from their conversations, and then the adapter is
								// refreshed so neither appears.
								EMChatManager.getInstance().updateMessageBody(
										message);
								EMChatManager
										.getInstance()
										.getConversation(message.getFrom())
										.removeMessage(message.getMsgId());

								msg.setAttribute("hide_flag", true);
								EMChatManager.getInstance().updateMessageBody(
										msg);
								EMChatManager
										.getInstance()
										.getConversation(msg.getTo())
										.removeMessage(msg.getMsgId());
								if (adapter instanceof EaseMessageAdapter) {
									((EaseMessageAdapter) adapter).refresh();
								}
								Toast.makeText(getRootView().getContext(),
										"评价成功", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, String error) {
					if (getRootView() != null) {
						getRootView().post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getRootView().getContext(),
										"评价失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			});
		} catch (JSONException | EaseMobException e) {
			e.printStackTrace();
			// Failures while building or sending the message show the same toast as a send error.
			Toast.makeText(getContext(), "评价失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * appraiseTags stays null for fallback entries built with the two-argument constructor, and
	 * the submit handler treats null like an empty list.
	 */
	private static class Item {
		public String name;
		public int score;
		public List<Tag> appraiseTags;

		public Item() {

		}

		public Item(String name, int score) {
			super();
			this.name = name;
			this.score = score;
		}

		public static class Tag {
			public String name;
			public String id;
		}
	}

}
