/*
 * Stand-in for the wallet server (the real one can't be had): the calls of the personal pages (bank cards, records, transfers).
 */
package standin;

import java.util.Map;

final class PersonalCalls {

    static void register(Map<String, WalletApi.Call> calls, Store store) {
    }
}
