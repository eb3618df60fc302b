/*
 * Stand-in for the wallet server (the real one can't be had): the calls of the balance pages (balance, withdraw, history, points).
 */
package standin;

import java.util.Map;

final class BalanceCalls {

    static void register(Map<String, WalletApi.Call> calls, Store store) {
    }
}
