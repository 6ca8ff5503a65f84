/*
 * Stand-in for the Wanpu points SDK (cn.waps), which can't be had here: the listener told when the
 * offer wall closes.
 */
package cn.waps;

public class AppListener {
	public void onOffersClose() {
	}
}
