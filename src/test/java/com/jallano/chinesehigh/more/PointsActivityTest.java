/*
 * Checks the points screen: the balance label, the offers wall that refreshes it, the two help
 * dialogs, and the pay dialog. The pay dialog validates the amount and awards points only when the
 * payment reports paid. The pay service is switched to paid through PayConnect's test hook, and
 * award amounts are also checked directly through awardPointsByAmount.
 */
package com.jallano.chinesehigh.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;
import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.wanpu.pay.PayConnect;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointsActivityTest {
  private Context app;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    AppHost.prepare();
    app = RuntimeEnvironment.getApplication();
    prefs = AppHost.prefs();
  }

  /** The download screens' message 5 opens this screen with a plain intent (startActivityAnimated). */
  private PointsActivity open() {
    Intent intent = new Intent();
    intent.setClass(app, PointsActivity.class);
    return Robolectric.buildActivity(PointsActivity.class, intent).setup().get();
  }

  private static String text(PointsActivity p) {
    return ((TextView) p.findViewById(R.id.points_value)).getText().toString();
  }

  @Test
  public void pointsScreenShowsBalanceOffersWallAndHelp() {
    // The screen first shows its own stored balance of 25, not the wall's 60. Closing the wall
    // copies in 60 and turns the points flag on.
    prefs.edit().putInt("mypoints_juniorhelp", 25).commit();
    app.getSharedPreferences("waps_points", Context.MODE_PRIVATE).edit().putInt("points", 60).commit();
    PointsActivity p = open();
    assertEquals("当前积分值:25", text(p));
    p.findViewById(R.id.points_downsoft).performClick();
    assertEquals("正在打开软件列表界面...", ShadowToast.getTextOfLatestToast());
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    AppHost.idle();
    assertEquals("当前积分值:60", text(p));
    assertTrue(prefs.getBoolean(Constants.showPointsKey, false));
    int[] questions = {R.id.points_question01, R.id.points_question02};
    int[] answers = {R.string.point_question01, R.string.point_question02};
    for (int i = 0; i < 2; i++) {
      p.findViewById(questions[i]).performClick();
      Dialog tip = ShadowDialog.getLatestDialog();
      assertEquals(p.getString(answers[i]), ((TextView) tip.findViewById(R.id.commondialog_tipmsg)).getText().toString());
      tip.findViewById(R.id.tipdialog_ok).performClick();
      assertFalse(tip.isShowing());
    }
  }

  /**
   * An invalid amount leaves the dialog open with a toast, so the test must cancel it by hand. A
   * valid amount closes the dialog, which is how the two cases are told apart.
   */
  private void pay(PointsActivity p, String amount, String toast) {
    p.findViewById(R.id.layout_points_pay).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.pay_dialog_et_value)).setText(amount);
    dialog.findViewById(R.id.pay_dialog_ok_btn).performClick();
    assertEquals(toast == null, !dialog.isShowing());
    AppHost.idle();
    if (toast != null) {
      assertEquals(toast, ShadowToast.getTextOfLatestToast());
      dialog.findViewById(R.id.pay_dialog_cancel_btn).performClick();
      assertFalse(dialog.isShowing());
    }
  }

  @Test
  public void payDialogChecksAmountAndOnlyAPaidAnswerAwardsPoints() {
    PointsActivity p = open();
    // Non-numeric text, 0.5 and 101 are each rejected with their own toast.
    pay(p, "abc", "请输入正确的金额");
    pay(p, "0.5", "金额至少1元");
    pay(p, "101", "一次最多充值100元");
    // A valid amount whose payment is not completed awards nothing and leaves the large-payer flag
    // off.
    pay(p, "5", null);
    assertEquals("支付服务不可用，未完成支付", ShadowToast.getTextOfLatestToast());
    assertEquals(0, p.getJuniorPoints());
    assertFalse(prefs.getBoolean(Constants.payLargeUserKey, false));

    // With payment forced to paid, 5 yuan awards 300 points and marks the user as a large payer.
    PayConnect.setPaidForTest(true);
    pay(p, "5", null);
    assertEquals(300, p.getJuniorPoints());
    assertEquals("当前积分值:300", text(p));
    assertTrue(prefs.getBoolean(Constants.payLargeUserKey, false));
  }

  @Test
  public void awardTableByAmount() {
    PointsActivity p = open();
    // The expected awards work out to 50, 60, 70, 70, 100 and 50 points per yuan; for example, 15
    // gives 1050 and 9.5 gives 475. Each award is measured as the change from the balance before
    // it.
    float[] amounts = {4, 6, 10, 15, 20, 9.5f};
    int[] awards = {200, 360, 700, 1050, 2000, 475};
    for (int i = 0; i < amounts.length; i++) {
      int before = p.getJuniorPoints();
      p.awardPointsByAmount(amounts[i]);
      assertEquals("amount " + amounts[i], awards[i], p.getJuniorPoints() - before);
    }
  }
}
