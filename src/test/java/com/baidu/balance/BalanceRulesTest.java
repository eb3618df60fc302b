package com.baidu.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.baidu.balance.datamodel.WithdrawRequest;
import com.baidu.paysdk.PayTestSupport;
import com.baidu.wallet.base.datamodel.CardData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The rules under the balance pages: the amount field, a withdraw request's validity, and the
 * stand-in's withdraw, receive and points answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceRulesTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void theAmountKeepsTwoDecimalsAndNextWantsMoreThanNothing() {
        Application app = RuntimeEnvironment.getApplication();
        WithdrawBalanceToBankActivity form = new WithdrawBalanceToBankActivity();
        form.amountEdit = new EditText(app);
        form.nextButton = new View(app);
        form.amountEdit.addTextChangedListener(new AmountTextWatcher(form));
        // The third decimal is cut, not rounded: "12.345" becomes "12.34", and "20.005" becomes
        // "20.00" in BalanceTest.
        form.amountEdit.setText("12.345");
        assertEquals("12.34", form.amountEdit.getText().toString());
        assertEquals("12.34", form.withdrawAmount);
        assertTrue(form.nextButton.isEnabled());
        form.amountEdit.setText("0.00");
        assertFalse(form.nextButton.isEnabled());
        // An empty or zero amount only disables next. withdrawAmount keeps the last positive
        // value, 12.34.
        form.amountEdit.setText("");
        assertFalse(form.nextButton.isEnabled());
        assertEquals("12.34", form.withdrawAmount);
    }

    @Test
    public void aWithdrawRequestNeedsAPositiveAmountAndACard() {
        WithdrawRequest request = new WithdrawRequest();
        request.mAmount = "10";
        assertFalse(request.checkRequestValidity());
        request.mSelectedCard = new CardData.BondCard();
        request.mSelectedCard.account_no = "6222********1234";
        assertTrue(request.checkRequestValidity());
        request.mAmount = "0";
        assertFalse(request.checkRequestValidity());
        request.mAmount = "abc";
        assertFalse(request.checkRequestValidity());
        assertEquals("request_id_withdraw", request.getRequestId());
    }

    /**
     * The helper throws IllegalStateException with the server's JSON answer as its message, and
     * its "ret" code tells the failures apart.
     */
    private static void fails(String call, String bduss, String form, int ret) throws Exception {
        try {
            PayTestSupport.wallet(call, bduss, form);
            fail(call + " went through");
        } catch (IllegalStateException e) {
            assertEquals(ret, new JSONObject(e.getMessage()).getInt("ret"));
        }
    }

    @Test
    public void theStandInWithdrawsOnlyWhatIsThereWithTheRightPassword() throws Exception {
        PayTestSupport.start(RuntimeEnvironment.getApplication());
        // A fresh user per run, so balance and password state from other runs cannot leak in.
        String bduss = "RULE" + System.nanoTime();
        String card = "card_no=6222020000005678";
        PayTestSupport.wallet("bindcard", bduss, card + "&mobile=13900000000");
        // Before setpaypwd there is no password, and the server answers 100015, the same code as a
        // wrong password.
        fails("withdraw", bduss, "amount=1&" + card + "&pay_pwd=123456", 100015);
        PayTestSupport.wallet("setpaypwd", bduss, "pay_pwd=123456");
        // Amounts sent to receive are in fen, so 1000 is 10.00. Withdrawing 10.01 exceeds it
        // (10006), 1.001 has three decimals (10001), and an unbound card gives 10007.
        PayTestSupport.wallet("receive", bduss, "amount=1000&payer=李四");
        fails("withdraw", bduss, "amount=10.01&" + card + "&pay_pwd=123456", 10006);
        fails("withdraw", bduss, "amount=1.001&" + card + "&pay_pwd=123456", 10001);
        fails("withdraw", bduss, "amount=1&card_no=6222020000009999&pay_pwd=123456", 10007);
        fails("withdraw", bduss, "amount=1&" + card + "&pay_pwd=654321", 100015);
        fails("receive", bduss, "amount=-5", 10001);
        // The masked card number is accepted because its last four digits match the bound card.
        // 10.00 - 2.50 leaves 7.50 available.
        JSONObject done = PayTestSupport.wallet("withdraw", bduss, "amount=2.5&card_no=6222********5678&pay_pwd=123456");
        assertEquals("2.50", done.getString("amount"));
        assertEquals("7.50", done.getString("available_amount"));
        PayTestSupport.wallet("receive", bduss, "amount=300&payer=王五&wait=1");
        assertEquals(2, PayTestSupport.wallet("balancetrans", bduss, "page=0").getInt("total"));
        JSONObject balance = PayTestSupport.wallet("balance", bduss, "");
        // 1000 - 250 = 750 fen. The 300 received with wait=1 shows neither here nor in the history
        // total of 2 (one receipt, one withdrawal).
        assertEquals(750, balance.getJSONObject("user").getJSONObject("account").getInt("balance"));
        assertEquals("2.50", balance.getString("pending_amount"));
        assertEquals(0, PayTestSupport.wallet("points", bduss, "").getInt("points"));
    }
}
