/*
 * Draws a received custom chat message as a four-column grid of guide shortcuts plus a hidden
 * section. The section is revealed when a free-ticket request reports a positive count. The grid
 * reads its entries from the static EaseChatFragment.showBean.guideList, and item clicks index
 * into that same list. onFindViewById builds the grid and starts the request. Detaching disposes a
 * request that is still pending and sets a flag, and the next attach starts it again. Status
 * updates toggle the progress bar and status icon, and successful ding messages also show a
 * read-ack count.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.RecommentListBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.SpecialItemAdapter;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.ui.EaseChatFragment;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * chat row for custom info received
 *
 */
public class EaseChatRowCustomSpecial extends EaseChatRow {

	private RecyclerView recyclerView;
	private View specialLayout;
	private TextView    question;
	/**
	 * Handle of the current free-ticket request, used on detach to cancel it while it is still
	 * running.
	 */
	private Disposable couponDisposable;
	/**
	 * Set only when a still-running request was cancelled on detach, so that re-attaching repeats
	 * just that request.
	 */
	private boolean couponCancelled;

	public EaseChatRowCustomSpecial(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.ease_row_received_custom_special, this);
	}
	@Override
	protected void onFindViewById() {
		recyclerView = findViewById(R.id.recyclerView);
		specialLayout = findViewById(R.id.layout_special);
		question = findViewById(R.id.question);
		initRecommendRecyclerView();
		getFreeCoupon();
	}

	private void getFreeCoupon(){
		couponDisposable = Api.get().getFreeTicket()
				.compose(new CustomTransformer<>())
				.subscribe(result -> {
					// Only a zero code with a positive count reveals the section; for example data
					// 3 shows it, while data 0 leaves the visibility unchanged.
					if(result.code == 0 && result.data > 0){
						specialLayout.setVisibility(VISIBLE);
						question.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								ARouter.getInstance().build("/home/service_appointment")
										.withInt("data",10).navigation();
							}
						});
					}
				});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A request that already finished counts as disposed, so it never sets the flag and is not
		// sent again here.
		if (couponCancelled) {
			couponCancelled = false;
			getFreeCoupon();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling before super.onDetachedFromWindow keeps a late response from touching views
		// that have been detached.
		if (couponDisposable != null && !couponDisposable.isDisposed()) {
			couponDisposable.dispose();
			couponCancelled = true;
		}
		super.onDetachedFromWindow();
	}


	SpecialItemAdapter recommentAdapter;
	private void initRecommendRecyclerView() {
		// The adapter gets the list by reference, so it shows whatever the shared static list
		// holds when the row is built.
		recommentAdapter = new SpecialItemAdapter(R.layout.item_special, EaseChatFragment.showBean.guideList);
		GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(recommentAdapter);
		recommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// An empty or null list is skipped; otherwise the clicked position picks the entry
				// from the same list the adapter shows.
				if(EaseChatFragment.showBean.guideList != null &&
						!EaseChatFragment.showBean.guideList.isEmpty()) {
					clickRecomment(EaseChatFragment.showBean.guideList.get(position));
				}
			}
		});
	}
	/**
	 * Known names route to fixed screens; any other entry opens the appointment screen with its
	 * id, and only for a logged-in user, else the login screen.
	 */
	private void clickRecomment(RecommentListBean bean){
		if(bean == null) return;
		if("法律课堂".equals(bean.name)){
			ARouter.getInstance().build("/home/hot_course_list")
					.navigation();
		} else if("合同下载".equals(bean.name)){
			ARouter.getInstance().build("/main/contract_list").navigation();
		} else {
			if(UserManager.getInstance().isLogined()){
				ARouter.getInstance().build("/home/service_appointment")
						.withInt("data",bean.id).navigation();
			} else {
				ARouter.getInstance().build("/main/login").navigation();
			}
		}
	}

	@Override
	public void onSetUpView() {
		EMCustomMessageBody customBody = (EMCustomMessageBody) message.getBody();
		Map<String, String> params = customBody.getParams();
	}
	
	@Override
	protected void onViewUpdate(EMMessage msg) {
		// Maps the message status to visibility: CREATE and INPROGRESS show the spinner, SUCCESS
		// hides both views, FAIL shows the status icon, and any other status changes nothing.
		switch (msg.status()) {
		case CREATE:
			onMessageCreate();
			break;
		case SUCCESS:
			onMessageSuccess();
			break;
		case FAIL:
			onMessageError();
			break;
		case INPROGRESS:
			onMessageInProgress();
			break;
		default:
			break;
		}

	}

	/**
	 * Kept as a field so that the same listener instance is registered on each successful update.
	 */
	private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
		@Override
		public void onUpdate(List<String> newUsers) {
			onAckUserUpdate(newUsers.size());
		}
	};
	/**
	 * post queues the text change on the view's UI thread, so the method may be called from any
	 * thread; a size of 2 is formatted into the read-count string.
	 */
	public void onAckUserUpdate(final int size) {
		if (ackedView != null) {
			ackedView.post(new Runnable() {
				@Override
				public void run() {
					ackedView.setVisibility(VISIBLE);
					ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), size));
				}
			});
		}
	}

	private void onMessageCreate() {
		progressBar.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.GONE);
		
	}


	private void onMessageSuccess() {
		progressBar.setVisibility(View.GONE);
		statusView.setVisibility(View.GONE);
		// The ack count is shown only for ding messages, but the listener is registered on every
		// success.
		if (EaseDingMessageHelper.get().isDingMessage(message)) {
			if (ackedView != null) {
				ackedView.setVisibility(View.VISIBLE);
				int count = message.groupAckCount();
				ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
			}
		}
		EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
	}


	/**
	 * A failed send hides the spinner and shows the status icon in its place.
	 */
	private void onMessageError() {
		progressBar.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);

	}

	private void onMessageInProgress() {
		progressBar.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.GONE);
	}
}
