package com.baidu.umoney.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParseTest {

    @Test
    public void userWithAbsentFieldsKeepsItsDefaults() throws Exception {
        // Only name is given, so every other field shows its default: -1 for states, "" for the
        // mobile, false, null for the cash product and cards, and an empty product list.
        UserInfo info = new UserInfo(new JSONObject("{\"name\":\"张三\"}"));
        assertEquals("张三", info.getName());
        assertEquals(-1, info.getStatus());
        assertEquals("", info.getMobile());
        assertFalse(info.getHasPassword());
        assertEquals(-1, info.emailVerifyState);
        assertEquals(-1, info.bankCardVerifyState);
        assertNull(info.dlqProduct);
        assertTrue(info.products.isEmpty());
        // With no "cashcards" key the card list stays null rather than empty.
        assertNull(info.getCashCards());
    }

    @Test
    public void userSplitsTheCashProductAndMasksTheContact() throws Exception {
        UserInfo info = new UserInfo(new JSONObject("{\"ustatus\":2,"
                + "\"products\":[{\"pid\":\"DXJ001\",\"credit\":500000},{\"pid\":\"DLQ001\",\"credit\":300000,"
                + "\"creditavail\":120000,\"pstatus\":2,\"allowencash\":true}],"
                + "\"verifications\":[{\"type\":\"44\",\"status\":1,"
                + "\"content\":\"{\\\"name\\\":\\\"李四\\\",\\\"mobile\\\":\\\"13812345678\\\"}\"},"
                + "{\"type\":\"30\",\"status\":2,\"content\":\"a@b.cn\"}],"
                + "\"cashcards\":[{\"cashcard\":\"6222021234567890\"}]}"));
        // The DLQ001 entry is taken out of products into dlqProduct, and its available money comes
        // from "creditavail".
        assertEquals("DLQ001", info.dlqProduct.productId);
        assertEquals(120000, info.dlqProduct.availableMoney);
        assertTrue(info.dlqProduct.canEncash());
        // Only DXJ001 is left in products once the cash product is split off.
        assertEquals(1, info.products.size());
        assertEquals(500000, info.products.get(0).creditLimit);
        // The type 44 content is itself a JSON string; its name and mobile join with "/", and the
        // mobile keeps its first 3 and last 4 digits: 13812345678 becomes 138****5678.
        assertEquals("李四/138****5678", info.contactInfo);
        // The type 30 status becomes the email state.
        assertEquals(2, info.emailVerifyState);
        assertEquals("6222021234567890", ((BankCard) info.getCashCards().get(0)).cardNumber);
    }

    @Test
    public void aPendingVerificationStopsEncash() throws Exception {
        // pstatus 2 with allowencash true is enough to encash; without period options the list is
        // empty, not null.
        BillItem open = new BillItem(new JSONObject("{\"pstatus\":2,\"allowencash\":true}"));
        assertTrue(open.canEncash());
        assertTrue(open.periodOptions.isEmpty());
        // A type 29 verification in status 2 blocks encash even when pstatus and allowencash allow
        // it.
        BillItem checking = new BillItem(new JSONObject("{\"pstatus\":2,\"allowencash\":true,"
                + "\"verifications\":[{\"type\":\"29\",\"status\":2}]}"));
        assertFalse(checking.canEncash());
        assertFalse(new BillItem(new JSONObject("{\"pstatus\":1,\"allowencash\":true}")).canEncash());
    }

    @Test
    public void transactionsShowYuanAndDaysAndAreGroupedByStatus() throws Exception {
        TransactionList list = new TransactionList(new JSONObject("{\"transactions\":["
                + "{\"tid\":\"a\",\"money\":\"25000\",\"paid\":\"10050\",\"unpaid\":\"14950\",\"tstatus\":11,"
                + "\"duedate\":\"2026-01-15 00:00:00\",\"paidtime\":\"2026-01-01 10:00:00\",\"curperiod\":-1},"
                + "{\"tid\":\"b\",\"money\":\"30000\",\"tstatus\":12,\"paidtime\":\"2026-02-01 10:00:00\"},"
                + "{\"tid\":\"c\",\"money\":\"5\",\"tstatus\":10,\"paidtime\":\"2026-03-01 10:00:00\"}]}"));
        RepaymentItem first = (RepaymentItem) list.summary.repayingList.get(0);
        // Amounts come in fen and show as yuan with two decimals: 25000 is 250.00, 10050 is
        // 100.50, and 5 is 0.05.
        assertEquals("250.00", first.money);
        assertEquals("100.50", first.paid);
        // The time of day is cut from the due date.
        assertEquals("2026-01-15", first.dueDate);
        // A curperiod of -1 shows as "0".
        assertEquals("0", first.currentPeriod);
        // tstatus 11 goes to repayingList, 12 to paidOffList and 10 to transactions.
        assertEquals("b", ((RepaymentItem) list.summary.paidOffList.get(0)).tid);
        assertEquals("c", ((RepaymentItem) list.summary.transactions.get(0)).tid);
        assertEquals("0.05", ((RepaymentItem) list.summary.transactions.get(0)).money);
        // The third group is the transactions list itself, not a copy.
        assertSame(list.summary.transactions, list.summary.groups.get(2));
    }

    @Test
    public void billDetailsWithoutUserStatusKeepTheirBills() throws Exception {
        BillingDetailsData data = new BillingDetailsData(new JSONObject("{\"money\":\"120000\",\"bills\":[{\"bid\":1}]}"));
        // 120000 fen shows as 1200.00.
        assertEquals("1200.00", data.summary.money);
        assertEquals(-1, data.summary.userStatus);
        assertEquals(1, data.summary.bills.size());
        // An empty ustatus string is read like a missing one, and the bills are still kept.
        assertEquals(1, new BillingDetailsData(new JSONObject("{\"ustatus\":\"\",\"bills\":[{\"bid\":1}]}"))
                .summary.bills.size());
    }

    @Test
    public void billsAreOrderedByStatusThenPeriodWhateverOrderTheyCome() throws Exception {
        String paid = "{\"bstatus\":48,\"period\":\"1\"}", overdue = "{\"bstatus\":144,\"period\":\"2\"}",
                due = "{\"bstatus\":112,\"period\":\"3\"}", later = "{\"bstatus\":80,\"period\":\"4\"}";
        // The bills come in reverse of the expected order; the sort puts them by bstatus 144, 112,
        // 80, 48, so the periods read 2, 3, 4, 1.
        BillingDetailsData data = new BillingDetailsData(new JSONObject("{\"ustatus\":2,\"bills\":["
                + later + "," + due + "," + overdue + "," + paid + "]}"));
        StringBuilder periods = new StringBuilder();
        for (BillingDetailsItem bill : data.summary.bills) {
            periods.append(bill.period);
        }
        assertEquals("2341", periods.toString());
        BillingDetailsItem bill = data.summary.bills.get(0);
        // A bill compared with itself gives 0.
        assertEquals(0, new BillComparator(data).compare(bill, bill));
    }
}
