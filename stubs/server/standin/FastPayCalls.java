/*
 * Stand-in for the wallet server (the real one can't be had): the calls of the phone charge pages.
 */
package standin;

import java.util.Map;

final class FastPayCalls {

    static void register(Map<String, WalletApi.Call> calls, Store store) {
    }
}
