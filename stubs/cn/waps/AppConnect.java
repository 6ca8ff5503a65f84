/*
 * Stand-in for the Wanpu points SDK (cn.waps), which can't be had here. It keeps a real points
 * balance on the device, starting at 0: getPoints reports it, spendPoints lowers it, awardPoints
 * raises it, and nothing grants points by itself. The offer wall, feedback, other apps and the
 * update check are services of the SDK's server; the stand-in says so and does nothing more.
 * Answers arrive on the main thread, as the callers expect.
 */
package cn.waps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class AppConnect {
	private static final String CURRENCY = "积分";
	private static AppConnect instance;

	private final SharedPreferences balance;
	private final Handler main = new Handler(Looper.getMainLooper());
	private AppListener offersCloseListener;

	private AppConnect(Context context) {
		balance = context.getApplicationContext().getSharedPreferences("waps_points", Context.MODE_PRIVATE);
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect(context);
		}
		return instance;
	}

	public void getPoints(final UpdatePointsNotifier notifier) {
		final int total = balance.getInt("points", 0);
		main.post(() -> notifier.getUpdatePoints(CURRENCY, total));
	}

	public void spendPoints(int amount, final UpdatePointsNotifier notifier) {
		synchronized (this) {
			final int total = balance.getInt("points", 0);
			if (amount > total) {
				main.post(() -> notifier.getUpdatePointsFailed("积分不足"));
				return;
			}
			balance.edit().putInt("points", total - amount).commit();
		}
		getPoints(notifier);
	}

	public void awardPoints(int amount, final UpdatePointsNotifier notifier) {
		synchronized (this) {
			balance.edit().putInt("points", balance.getInt("points", 0) + amount).commit();
		}
		getPoints(notifier);
	}

	public void setOffersCloseListener(AppListener listener) {
		offersCloseListener = listener;
	}

	/** The offer wall is the SDK's server page: a notice stands in for it, and closing it closes the wall. */
	public void showAppOffers(Context context) {
		new AlertDialog.Builder(context).setTitle("免费积分")
				.setMessage("积分墙服务在此环境中不可用。")
				.setPositiveButton("关闭", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (offersCloseListener != null) {
							offersCloseListener.onOffersClose();
						}
					}
				}).show();
	}

	public void showFeedback(Context context) {
		unavailable(context, "意见反馈");
	}

	public void showMore(Context context) {
		unavailable(context, "更多应用");
	}

	public void checkUpdate(Context context) {
		unavailable(context, "检查更新");
	}

	private static void unavailable(Context context, String service) {
		Toast.makeText(context, service + "服务在此环境中不可用", Toast.LENGTH_SHORT).show();
	}
}
