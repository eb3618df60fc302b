/*
 * Retries push binding after a failed onBind. On PUSH_RETRY it drops any queued retries, then,
 * while the static count is below three, restarts push work with the receiver's saved context and
 * increments the count.
 */
package com.baidu.umoney.push;

import android.os.Handler;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;

/**
 *
 * 再試行Handlerクラス
 */
final class PushRetryHandler extends Handler {

	/** 定数宣言 */
	// 再試行メッセージ
	static final int PUSH_RETRY = 0;

	// 最大再試行回数
	private static final int PUSH_RETRY_MAX_COUNT = 3;

	// 再試行対象のReceiver
	private final PushMessageReceiver receiver;

	/**
	 * コンストラクタ
	 */
	PushRetryHandler(PushMessageReceiver receiver) {

		// The no-argument Handler constructor binds to the Looper of the thread that creates the
		// receiver.
		super();

		this.receiver = receiver;

	}

	/**
	 * メッセージ処理
	 */
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

			case PUSH_RETRY:

				// メッセージの削除
				receiver.handler.removeMessages(PUSH_RETRY);

				// リトライ回数の確認
				if (receiver.retryCount < PUSH_RETRY_MAX_COUNT) {

					// Push通信を再開する
					PushManager.startWork(receiver.context, 0, "YOUR_BAIDU_PUSH_API_KEY");

					// リトライ回数の設定
					receiver.retryCount++;

				}
				break;
			default:
				break;

		}

	}

}
