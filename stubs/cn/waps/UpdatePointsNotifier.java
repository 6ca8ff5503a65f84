/*
 * Stand-in for the Wanpu points SDK (cn.waps), which can't be had here: the callback of a points
 * request, with only the members the app calls.
 */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
